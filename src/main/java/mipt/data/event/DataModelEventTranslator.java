package mipt.data.event;

import java.util.EventObject;

import mipt.data.choice.MultiDataModel;
import mipt.io.sync.ObjectEvent;
import mipt.io.sync.ObjectEventListener;
import mipt.io.sync.ObjectEventTranslator;

public class DataModelEventTranslator extends ObjectEventTranslator implements DataModelListener
{
	/**
	 * Carries a model event through the object-event channel so it can be unwrapped on the other
	 * side.
	 */
	public static class DataObjectEvent extends ObjectEvent
	{
		public DataModelEvent event;
		public DataObjectEvent(Object source, DataModelEvent event)
		{
			super(source);
			this.event = event;
		}
	}
	/** Passes incoming events to the caller's listener; kept apart from the channel (listener field). */
	protected DataModelByObjectUpdater updater;

	public DataModelEventTranslator(DataModelListener listener, MultiDataModel model)
	{
		// Events are delivered to the caller's listener through an updater, never to it directly.
		updater = new DataModelByObjectUpdater(listener);
		// With a null model nothing is registered; events arrive only if forwarded by hand.
		if (model != null) model.addDataModelListener(this);
	}
	public DataModelEventTranslator(DataModelListener listener, MultiDataModel model, ObjectEventListener l)
	{
		this(listener, model);
		setObjectEventListener(l);
	}
	/** @see mipt.data.event.DataModelListener#dataAdded(mipt.data.event.DataModelEvent) */
	public void dataAdded(DataModelEvent e) {fireEvent(e);}
	/** @see mipt.data.event.DataModelListener#dataChanged(mipt.data.event.DataModelEvent) */
	public void dataChanged(DataModelEvent e) {fireEvent(e);}
	/** @see mipt.data.event.DataModelListener#dataRemoved(mipt.data.event.DataModelEvent) */
	public void dataRemoved(DataModelEvent e) {fireEvent(e);}
	
	protected void fireEvent(DataModelEvent event)
	{
		fireObjectEvent(new DataObjectEvent(this, event));
	}
	
	/**
	 * Extracts the model event (the event itself when a converter is set, otherwise
	 * the one wrapped in a DataObjectEvent) and passes it to the updater.
	 */
	protected void fireSpecificEvent(EventObject ev)
	{
		DataModelEvent e;
		// With a converter set, the incoming event is expected to be the model event itself;
		// otherwise it must be a DataObjectEvent, or the cast throws.
		if (converter != null) e = (DataModelEvent)ev;
		else
			e = ((DataObjectEvent)ev).event;
		updater.dataModelEventOccured(e);
	}
}
