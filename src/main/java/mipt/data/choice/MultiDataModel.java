package mipt.data.choice;

import mipt.data.Data;
import mipt.data.DataFinder;
import mipt.data.DataSet;
import mipt.data.event.DataModelListener;

/** 
 * Model of several data items firing DataModelEvents when they are added or removed.
 */
public interface MultiDataModel extends DataFinder {
    /** Inserts the data before position (to the model's place if position is null). */
    boolean addData(Data data, Data position);

    /** @param checkAlreadyAdded if true, the data that is already in the model is not added */
    boolean addData(Data data, Data position, boolean checkAlreadyAdded);

    /**
     * Adds or removes several data in one call.
     */
    boolean addList(Data[] dataToAdd);

    boolean removeData(Data data);

    boolean removeList(Data[] dataToRemove);

    void removeAll();

    /** Replaces all data of the model with the given list. */
    void setAllList(Data[] dataList);

    /**
     * All data now in the model; getCount() gives their number.
     */
    Data[] getAllList();

    int getCount();

    DataSet.Iterator dataIterator();

    /**
     * Listeners are told about added, changed and removed data through DataModelEvents.
     */
    void addDataModelListener(DataModelListener l);

    void removeDataModelListener(DataModelListener l);

    /** @return the listener that copies events of another model to this model */
    DataModelListener getUpdater();
}
