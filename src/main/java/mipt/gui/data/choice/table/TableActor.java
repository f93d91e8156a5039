package mipt.gui.data.choice.table;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import mipt.common.NotifiableListenerList;
import mipt.data.Data;
import mipt.data.choice.event.DataActListener;
import mipt.data.choice.event.DataActor;
import mipt.data.event.DataEvent;
import mipt.gui.data.choice.event.DataChoiceEvent;

/**
 * Actor classes fire DataActRequired message.
 * Custom Actor classes may use another way to fire DataActRequired (for example, by menu or button).
 */ 
public class TableActor extends MouseAdapter
    implements DataActor {
    
    // From manager we can get selector to work with listeners, table and model (getSelector, etc.).
    protected TableManager manager;
    protected boolean rightButtonForAct = true;
    /**
     * Clicks below this count are ignored; with the default of 2 only double clicks (and triple
     * ones) fire an act.
     */
    private int actClickCount = 2;  // number of click count to fire Act
    
    /**
     * The actor shares its listener list with the manager's selector, so the manager must have its
     * selector before any listener is added.
     */
    public TableActor(TableManager man) {
	manager = man;
    }
    public void addActListener(DataActListener _listener) {
	getListenerList().add(DataActListener.class, _listener);
    }
  /**
   * Only fires 'DataActRequired', does not perform Act itself.
   */ 
    public final void fireActRequired() {
	// Acts on the selected row rather than on any clicked cell, and passes null when nothing is
	// chosen.
	notifyActListners(manager.getChooser().getChosenData());
    }
    
    protected final NotifiableListenerList getListenerList() {
	return manager.selector.listenerList;
    }
    public final boolean isRightButtonForAct() {
	return rightButtonForAct;
    }
    
    /**
     * The button must match the flag exactly: with rightButtonForAct true, a left double click
     * does nothing, and with it false a right one does nothing.
     */
    public void mouseClicked(MouseEvent mouseEvent) {
	// first test if smth to do at all
	if (mouseEvent.getClickCount() < actClickCount
	    || SwingUtilities.isRightMouseButton(mouseEvent) != isRightButtonForAct()
	    ) return;
	
	// second find what to do
	Point p = mouseEvent.getPoint();
	int row = manager.getTable().rowAtPoint(p);
	int column = manager.getTable().columnAtPoint(p);
	// A click below the last row (or right of the last column) acts on nothing.
	if (row < 0 || column < 0) return;
	Object value = manager.getTable().getValueAt(row, column);
	if (value instanceof Data) 
	    notifyActListners((Data) value);
	else {
	    // Row indexes map straight to the data vector, since the model keeps the vector and the
	    // table rows in the same order.
	    notifyActListners(manager.getDataVector().getData(row));
	}
    }
    
    public void notifyActListners(Data data) {
	// Every act event has the manager as its source, whichever way it was fired.
	getListenerList().notifyListeners(DataActListener.class, "actRequired", new DataChoiceEvent(manager, data), DataEvent.class);
    }
    public void removeActListeners() {
	getListenerList().remove(DataActListener.class);
    }
    public void removeActListener(DataActListener listener) {
	getListenerList().remove(DataActListener.class, listener);
    }
    public void setActClickCount(int newActClickCount) {
	actClickCount = newActClickCount;
    }
    public void setRightButtonForAct(boolean flag) {
	rightButtonForAct = flag;
    }
}
