package mipt.data.event;

/**
 * Passes data model events coming through the object-event channel
 * to a data model listener (e.g. to the updater of a data model).
 */
public class DataModelByObjectUpdater
{
	protected DataModelListener listener;

	public DataModelByObjectUpdater(DataModelListener listener)
	{
		this.listener = listener;
	}

	public void dataModelEventOccured(DataModelEvent e)
	{
		// ADD and REMOVE have their own methods; every other event type counts as a change.
		switch (e.getEventType())
		{
			case DataModelEvent.ADD:
				listener.dataAdded(e);
				break;
			case DataModelEvent.REMOVE:
				listener.dataRemoved(e);
				break;
			default:
				listener.dataChanged(e);
		}
	}
}
