/*
 * Turns mouse clicks on a tree into actRequired notifications. Registered on the tree at
 * construction, it checks the click count and button, resolves the clicked path to its record and
 * notifies DataActListeners with a DataChoiceEvent whose source is the manager. The listeners live
 * in the list of the manager's selector, so adding or removing them changes that shared list.
 * fireActRequired acts on the currently chosen record instead of a clicked one.
 */
package mipt.gui.data.choice.tree;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import mipt.common.NotifiableListenerList;
import mipt.data.Data;
import mipt.data.choice.event.DataActListener;
import mipt.data.choice.event.DataActor;
import mipt.data.event.DataEvent;
import mipt.gui.data.choice.event.DataChoiceEvent;

public class TreeActor extends MouseAdapter implements DataActor 
{
	protected TreeManager manager;

	/**
	 * false requires a button other than the right one; true requires the right button.
	 */
	protected boolean isRightButtonForAct = false;

	/**
	 * Minimum click count: with 2, a double click acts, and later clicks of the same burst, which
	 * report higher counts, act too.
	 */
	private int actClickCount = 2;

	public TreeActor(TreeManager man) 
	{
		manager = man;
		// Construction alone installs the listener, so the manager must be able to create its tree
		// by then.
		manager.getTree().addMouseListener(this); 
	}

	public void addActListener(DataActListener listener) 
	{
		getListenerList().add(DataActListener.class,listener);
	}

	public final void fireActRequired() {
		notifyActListners(manager.getChooser().getChosenData());
	}

	protected final NotifiableListenerList getListenerList() 
	{ return manager.selector.listenerList; }

	public boolean isRightButtonForAct() 
	{ return isRightButtonForAct; }

	/**
	 * Mouse listener input method.
	 * If clicked with an appropriate button and with appropriate click count 
	 * then an actRequired event is fired for this tree's listeners.
	 * @param mouseEvent a mouse event.
	 * @see #isRightButtonForAct()
	 * @see #setActClickCount(int)
	 */
	public void mouseClicked(MouseEvent mouseEvent) 
	{
		// Example: with count 2 and flag false, a left double click passes, while a right double
		// click or a single click does not.
		if ((mouseEvent.getClickCount() >= actClickCount) &&
			(SwingUtilities.isRightMouseButton(mouseEvent) == isRightButtonForAct())) 
		{
			Point p = mouseEvent.getPoint();
			int x = p.x;
			int y = p.y;
			TreePath treePath = manager.getTree().getPathForLocation(x,y);
			// Clicks outside any row produce no event.
			if (treePath == null) return;
			notifyActListners(manager.getData(treePath));
		}
	}

	public void notifyActListners(Data data) 
	{
		getListenerList().notifyListeners(DataActListener.class,
			"actRequired",new DataChoiceEvent(manager,data),DataEvent.class);
	}

	public void removeActListeners() 
	{
		// Removes every act listener at once, by class.
		getListenerList().remove(DataActListener.class);
	}

	public void removeActListener(DataActListener listener) 
	{
		getListenerList().remove(DataActListener.class, listener);
	}

	public void setActClickCount(int clickCount) 
	{ this.actClickCount = clickCount; }

	public void setRightButtonForAct(boolean flag) 
	{ isRightButtonForAct = flag; }
}
