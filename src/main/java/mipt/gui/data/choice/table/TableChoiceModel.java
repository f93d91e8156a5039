/*
 * Keeps a list of Data records and a Swing table model in step, row for row: each add, remove or
 * clear changes the list and the table model at the same index, so table row i shows record i. The
 * cells of a row come from the manager's TableField array, one cell per field, read from the
 * record by field name. When the manager has a TableSorter, the sorter picks insert positions and
 * records are also removed from its origin table. Adds and removes fire DataModelEvents with the
 * manager as source unless the model is silent, and an updater rewrites the row of a record that
 * reports a change.
 */
package mipt.gui.data.choice.table;

import mipt.data.Data;
import mipt.data.DataFinder;
import mipt.data.DataSet;
import mipt.data.choice.AbstractMultiDataModel;
import mipt.data.event.DataModelEvent;
import mipt.data.event.DataModelListener;
import mipt.data.impl.DataList;
import mipt.gui.choice.TableModel;
import mipt.gui.data.choice.DataChoiceModel;

public class TableChoiceModel extends AbstractMultiDataModel 
    implements DataChoiceModel {
    
    /**
     * Index in this list equals row index in the table model; the selector and actor map rows to
     * records through it.
     */
    protected mipt.data.DataList dataVector = new DataList();
    protected TableManager manager;
    
    public TableChoiceModel(TableManager manager) {
	this.manager = manager;
    }
    
    /**
     * Returns false and changes nothing if checkAlreadyAdded is set and the record is already
     * present, or if a non-null position is not in the list. A null position gives index -1,
     * meaning append; otherwise the new record goes before position's row, so with [A,B,C] and
     * position B it lands at 1 and B moves to 2.
     */
    public boolean addData(Data dataToAdd, Data position, boolean checkAlreadyAdded) {
	if (checkAlreadyAdded) {
	    int index = dataVector.indexOf(dataToAdd);
	    if (index >= 0) return false;
	}
	int index = dataVector.indexOf(position);
	if (index < 0 && position != null) return false;
	// The sorter may replace the index with its own insert point; a negative result still means
	// append.
	TableSorter sorter = manager.getTableSorter();
	if ( sorter != null) {
	    index = sorter.getInsertIndex(dataVector, dataToAdd, index);
	}
	// A negative index maps to size(), so the list appends exactly when the table model appends,
	// keeping both aligned.
	dataVector.add((index < 0)? dataVector.size() : index, dataToAdd);
	Object[] obj = data2ObjectArray(dataToAdd);
	if (index < 0) getTableModel().addRow(obj);
	else 
	    getTableModel().insertRow(index, obj);
	if (!isSilent)
	    fireModelChanged(DataModelEvent.ADD, dataToAdd, null);
	return true;
    }
    /**
     * Keeps going after a failed add and returns false if any add failed; an empty array returns
     * true.
     */
    public boolean addList(Data[] dataToAdd) {
	boolean everythingOk = true;
	for (int i = 0; i < dataToAdd.length; i++)
	    if (!addData(dataToAdd[i], null)) everythingOk = false;
	return everythingOk;
    }
    public TableModel createTableModel(Object[] headers) {
	return new TableModel(headers);
    }
    /**
     * Column i holds field i of the manager's fields, in the same order as the headers.
     */
    public Object[] data2ObjectArray(Data data) {
	TableField[] fields = manager.getFields();
	Object[] obj = new Object[fields.length];
	for (int i = 0; i < fields.length; i++)
	    obj[i] = getFieldOf(fields[i], data);
	return obj;
    }
    public DataSet.Iterator dataIterator() {
	return dataVector.dataIterator();
    }
    public Data[] findArrayWith(String field, Object value) {
	return ((DataFinder)dataVector).findArrayWith(field, value);
    }
    public Data findDataWith(String field, Object value) {
	return ((DataFinder)dataVector).findDataWith(field, value);
    }
    public final Data[] getAllList() {
	return dataVector.toArray();
    }
    /**
     * Returns -1 while the manager has no table, unlike an empty table, which gives 0.
     */
    public final int getCount() {
	if (manager.table == null) return -1;
	return getTableModel().getRowCount(); 
    }
    
    public final mipt.data.DataList getDataVector() {
	return dataVector;
    }
    protected final Object getEventSource() {
	return manager;
    }
    /**
     * Subclasses can override this to show a value other than the raw field.
     */
    protected Object getFieldOf(TableField field, Data data) {
	return data.get(field.name); 
    }
    public final TableModel getTableModel() {
	return (TableModel) manager.getTable().getModel();
    }
    
    protected DataModelListener initUpdater() {
	return new AbstractModelUpdater() {
	    public void dataChanged(DataModelEvent e) {
		// Records not held in this list are ignored; only the row of the changed record is
		// rewritten.
		int indexToUpdate = dataVector.indexOf(e.getData());
		if (indexToUpdate < 0) return;
		getTableModel().setRow(data2ObjectArray(e.getData()), indexToUpdate);
	    }
	};
    }
    public void removeAll() {
	// Does nothing when the list is already empty; otherwise the list, the sorter's origin table
	// and the rows are all cleared together.
	if (dataVector.size() > 0) {
	    dataVector.clear();
	    if (manager.getTableSorter() != null)
		manager.getTableSorter().getOriginTable().clear();
	    getTableModel().removeAllRows();
	}
    }
    public boolean removeData(Data dataToRemove) {
	int index = dataVector.indexOf(dataToRemove);
	// The sorter's origin table is updated even when the record is not in the visible list, while
	// the result is true only when it was in that list.
	if (manager.getTableSorter() != null)
	    manager.getTableSorter().getOriginTable().remove(dataToRemove);
	if (index > -1) {
	    dataVector.removeData(index);
	    getTableModel().removeRow(index);
	    if (!isSilent)
		fireModelChanged(DataModelEvent.REMOVE, dataToRemove, null);
	}
	if (index > -1) return true;
	return false;
    }
    public boolean removeList(Data[] dataToRemove) {
	boolean everythingOk = true;
	for (int i = 0; i < dataToRemove.length; i++)
	    if (!removeData(dataToRemove[i])) everythingOk = false;
	return everythingOk;
    }
    /**
     * Replaces the whole content; with an empty array it only clears.
     */
    public void setAllList(Data[] dataList) {
	removeAll();
	addList(dataList);
    }
}
