/*
 * Fires selection and action events for the list chooser held by the data list manager, each
 * wrapped as a DataListEvent whose source is the manager. The select methods update the chooser
 * before firing, so listeners see the new choice.
 */
package mipt.data.choice.event;

import mipt.data.Data;
import mipt.data.choice.DataListChooser;
import mipt.data.choice.DataListManager;
import mipt.data.event.DataEvent;
import mipt.data.event.DataListEvent;

public class DefaultDataListNotificator extends DefaultDataNotificator implements DataListSelector
{
	public DefaultDataListNotificator(DataListManager manager)
	{
		super(manager);
	}
	
	public void fireSelected()
	{
		fireSelected(getListChooser().getChosenList());
	}
	
	public void fireActRequired()
	{
		listenerList.notifyListeners(DataActListener.class, "actRequired", createListEvent(getListChooser().getChosenList()), DataEvent.class);
	}
	
	public final void fireSelected(final Data[] dataList)
	{
		listenerList.notifyListeners(DataSelectListener.class, "selected", createListEvent(dataList), DataEvent.class);
	}
	protected DataEvent createListEvent(final Data[] dataList)
	{
		return new DataListEvent(manager, dataList);
	}
	private DataListChooser getListChooser()
	{
		return ((DataListManager)manager).getDataListChooser();
	}
	public final void selectAll()
	{
		// Runs before firing, since fireSelected() reads the chosen list back from the chooser.
		getListChooser().chooseAll();
		fireSelected();
	}
	
	public final void selectList(Data[] dataToSelect)
	{
		getListChooser().setChosenList(dataToSelect);
		// Fires with the given array rather than reading the chosen list back.
		fireSelected(dataToSelect);
	}
}
