package mipt.data.choice;

import mipt.data.Data;
import mipt.data.DataSet;
import mipt.data.event.DataModelEvent;
import mipt.data.event.DataModelListener;
import mipt.data.impl.DataList;

/** Implementation of a simple list model based on a DataList.
 * @see mipt.data.impl.DataList for details.
 */
public abstract class LinearDataModel extends AbstractMultiDataModel {
	
	protected DataList dataList;
    
    /** Creates an empty data items list */
    public LinearDataModel() {
        this(new DataList());
    }
    
    /**
     * Creates a data model basing on another data container beneath.
     */
    public LinearDataModel(DataList dataList) {
        this.dataList = dataList;
    }
    
    /**
     * Inserts the data before position, or at getIndexToInsert() if position is null.
     * @return false if position is not in the list or (when checked) the data is already added.
     */
    public boolean addData(Data dataToAdd, Data position, boolean checkAlreadyAdded) {
		if(checkAlreadyAdded) {
			// Compares through DataList.indexOf.
			int index = dataList.indexOf(dataToAdd);
			if(index >= 0)
				return false;
		}
		int index = position == null ? -1 : dataList.indexOf(position);
        // A given position that is not found fails; only a null position falls back to
        // getIndexToInsert.
        if(index < 0 && position != null)
            return false;
        if(index < 0)
            index = getIndexToInsert(dataToAdd);
        
        // Inserts into the list before the choice, so addDataToChoice sees the same index as the
        // list.
        dataList.add(index, dataToAdd);
        addDataToChoice(dataToAdd, index);
        if (!isSilent)
        	fireModelChanged(DataModelEvent.ADD, dataToAdd, position);
        return true;
    }
    /** @see addData() */
    protected abstract void addDataToChoice(Data dataToAdd, int index);
    
	/** Notifies that the data at the given index has changed. */
	protected abstract void dataChanged(Data data, int index);
    
    public DataSet.Iterator dataIterator()
    {
        return dataList.dataIterator();
    }
	
    public Data[] findArrayWith(String fieldName, Object fieldValue) {
        return dataList.findArrayWith(fieldName, fieldValue);
    }

    public Data findDataWith(String fieldName, Object fieldValue) {
        return dataList.findDataWith(fieldName, fieldValue);
    }
	
    public final Data[] getAllList() {
        return dataList.toArray();
    }

    public final int getCount() {
        return dataList.size();
    }
    
	public final Data getData(int index) {
		return dataList.getData(index);
	}
        
    /**
     * @return data items list.
	 */
    public final DataList getDataList() {
        return dataList;
    }
	
	/** Index for data added without position; this implementation appends to the end. */
	protected int getIndexToInsert(Data dataToAdd) {
        return dataList.size();
	} 
	
    /** Simply check the inner data list. */
    public final int indexOf(Data data) {
        return dataList.indexOf(data);
    }
	
	/** @return AbstractMultiDataModel.AbstractModelUpdater implementation for LinearDataModel, delegates to dataChanged(Data, index). */
	protected DataModelListener initUpdater() {
		return new AbstractModelUpdater() {
            public void dataChanged(DataModelEvent e) {
                LinearDataModel.this.dataChanged(
                    e.getData(), 
                    indexOf(e.getData())
                );
            }
        };
	}
    
    /** Clears all data items */
    public void removeAll() {
	    // Overrides the list-based removal, so no removal events are fired for cleared data.
	    dataList.clear();
        removeAllFromChoice();
    }
    /** @see removeAll() */
    protected abstract void removeAllFromChoice();
    
    /**
     * Deletes data entry from data array at given position.<br>
     */
    public boolean removeData(Data dataToRemove) {
        int index = dataList.indexOf(dataToRemove);
        if(index < 0)
        	return false;
        
        // Removes from the list first, then from the choice at the same index, keeping the two in
        // step.
        dataList.removeData(index);
        removeDataFromChoice(index);
		if(!isSilent)
            fireModelChanged(DataModelEvent.REMOVE, dataToRemove, null);
        return true;
    }
    /** @see removeData(Data dataToRemove) */
    protected abstract void removeDataFromChoice(int index);
}
