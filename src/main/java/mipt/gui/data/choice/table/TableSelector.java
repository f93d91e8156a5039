/*
 * Translates the table's row selection into Data selection: chosen records are read from the
 * manager's data list by row index, and records to select become row indexes through indexOf. Its
 * listener list also holds the actor's act listeners. A selection change in the table fires a
 * "selected" event once adjusting ends; the select methods set the selection with those events
 * suppressed and then fire one event themselves. In single choice mode the event carries one
 * record, otherwise the list of chosen records.
 */
package mipt.gui.data.choice.table;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import mipt.common.NotifiableListenerList;
import mipt.data.Data;
import mipt.data.choice.event.DataListSelector;
import mipt.data.choice.event.DataSelectListener;
import mipt.data.event.DataEvent;
import mipt.gui.data.choice.DataListChooser;
import mipt.gui.data.choice.event.DataChoiceEvent;
import mipt.gui.data.choice.event.DataListChoiceEvent;

public class TableSelector implements ListSelectionListener, DataListSelector, DataListChooser {
    protected NotifiableListenerList listenerList = new NotifiableListenerList();
    protected TableManager manager;
    /** The table's selection events are not fired while the select methods set the selection */
    protected boolean isSilent = false;
    public TableSelector(TableManager manager) {
        this.manager = manager;
    }
    public void addSelectListener(DataSelectListener _listener) {
        listenerList.add(DataSelectListener.class, _listener);
    }
    public void chooseAll() {
        setChosenList(manager.getDataVector().toArray());
    }
    public void fireSelected() {
    	// No event is built when nobody listens.
    	if (listenerList.getListenerCount() == 0) return;
    	DataChoiceEvent choiceEvent = null;
        if (manager.isSingleChoiceMode())
    	    choiceEvent = new DataChoiceEvent(manager, getChosenData());
	else
    	    choiceEvent = new DataListChoiceEvent(manager, getChosenList());
        listenerList.notifyListeners(DataSelectListener.class, "selected", choiceEvent, DataEvent.class);
    }
    public int getChosenCount() {
	// Returns -1 while the manager has no table.
	if (manager.table == null) return -1;
        return manager.getTable().getSelectedRowCount();
    }
    public Data getChosenData() {
        // The first selected row; -1 means nothing selected and gives null.
        int row = manager.getTable().getSelectedRow();
        if (row > -1) 
            return manager.getDataVector().getData(row);
        return null;
    }
    public Data[] getChosenList() {
        // Rows come in ascending order, so with rows 3 and 1 selected the result is [record 1,
        // record 3].
        int[] indexes = manager.getTable().getSelectedRows();
        Data[] chosenList = new Data[indexes.length];
        for (int i = 0; i < indexes.length; i++)
            chosenList[i] = manager.getDataVector().getData(indexes[i]);
        return chosenList;
    }
    public void makeVisible(Data dataToView) {
        // Scrolls to the first column of the record's row.
        manager.getTable().ensureCellIsVisible(manager.getDataVector().indexOf(dataToView),0);
    }
    public void removeSelectListeners() {
        listenerList.remove(DataSelectListener.class);
    }
    public void removeSelectListener(DataSelectListener listener) {
        listenerList.remove(DataSelectListener.class, listener);
    }
    public void selectAll() {
        // The flag is cleared before firing so the single event goes out and later user selections
        // still fire.
        isSilent = true;
        chooseAll();
        isSilent = false;
        fireSelected();
    }
    public void selectData(Data dataToSelect) {
        isSilent = true;
        setChosenData(dataToSelect);
        isSilent = false;
        fireSelected();
    }
    public void selectList(Data[] dataToSelect) {
        isSilent = true;
        setChosenList(dataToSelect);
        isSilent = false;
        fireSelected();
    }
    public void setChosenData(Data dataToChoose) {
	// null clears the selection instead of selecting a row.
	if (dataToChoose == null) {
	    manager.getTable().clearSelection();
	    return;
	}
        int index = manager.getDataVector().indexOf(dataToChoose);
        manager.getTable().setRowSelectionInterval(index, index);
    }
    public void setChosenList(Data[] dataToChoose) {
        ListSelectionModel model = manager.getTable().getSelectionModel();
        // An empty array clears the selection. Otherwise the first record replaces the selection
        // and the rest are added one row each, so [B, D] in [A,B,C,D] sets row 1 and adds row 3.
        if (dataToChoose.length == 0) 
            model.clearSelection();
        else if (!manager.isSingleChoiceMode()) {
            int index = manager.getDataVector().indexOf(dataToChoose[0]);
            model.setSelectionInterval(index, index);
            for (int i = 1; i < dataToChoose.length; i++) {
                index = manager.getDataVector().indexOf(dataToChoose[i]);
                model.addSelectionInterval(index, index);
            }
        }
    }
    public void valueChanged(ListSelectionEvent e) {
    	// Skips intermediate events while the user drags and those caused by the select methods.
    	if (e.getValueIsAdjusting() || isSilent) return;
        fireSelected();
    }
}
