/*
 * Keeps select and act listeners in one reflective listener list and fires DataEvents whose source
 * is the manager. The firing methods without an argument read the chosen data from the manager's
 * chooser. selectData first stores the data in that chooser and then fires, so listeners see the
 * new choice. Each event reaches its listeners through a call by method name in
 * NotifiableListenerList.
 */
package mipt.data.choice.event;

import mipt.common.NotifiableListenerList;
import mipt.data.Data;
import mipt.data.choice.DataManager;
import mipt.data.event.DataEvent;

/**
 * Selector and actor of the manager's chosen data firing DataEvents.
 */
public class DefaultDataNotificator implements DataSelector, DataActor
{
	protected DataManager manager;
	protected NotifiableListenerList listenerList = new NotifiableListenerList();
	/** clicks needed to act */
	protected int actClickCount = 2;

	public DefaultDataNotificator(DataManager manager)
	{
		this.manager = manager;
	}

	protected DataEvent createEvent(Data data)
	{
		return new DataEvent(manager, data);
	}

	public void addSelectListener(DataSelectListener listener)
	{
		listenerList.add(DataSelectListener.class, listener);
	}

	public void removeSelectListeners()
	{
		listenerList.remove(DataSelectListener.class);
	}

	public void removeSelectListener(DataSelectListener listener)
	{
		listenerList.remove(DataSelectListener.class, listener);
	}

	public void addActListener(DataActListener listener)
	{
		listenerList.add(DataActListener.class, listener);
	}

	public void removeActListeners()
	{
		listenerList.remove(DataActListener.class);
	}

	public void removeActListener(DataActListener listener)
	{
		listenerList.remove(DataActListener.class, listener);
	}

	/** Fires the manager's chosen data as selected. */
	public void fireSelected()
	{
		fireSelected(manager.getDataChooser().getChosenData());
	}

	public void fireSelected(Data data)
	{
		// The method name and the DataEvent parameter type must match DataSelectListener.selected;
		// otherwise notifyListeners throws IllegalArgumentException.
		listenerList.notifyListeners(DataSelectListener.class, "selected", createEvent(data), DataEvent.class);
	}

	/** Fires that an action on the manager's chosen data is required. */
	public void fireActRequired()
	{
		fireActRequired(manager.getDataChooser().getChosenData());
	}

	public void fireActRequired(Data data)
	{
		listenerList.notifyListeners(DataActListener.class, "actRequired", createEvent(data), DataEvent.class);
	}

	/** Chooses the data and fires selection. */
	public void selectData(Data data)
	{
		// The choice is set before firing because fireSelected reads it back from the chooser.
		manager.getDataChooser().setChosenData(data);
		fireSelected();
	}

	public int getActClickCount()
	{
		return actClickCount;
	}
}
