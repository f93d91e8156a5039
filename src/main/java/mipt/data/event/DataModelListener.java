package mipt.data.event;

import java.util.EventListener;

/**
 * Listens to data added to, changed in or removed from a data model.
 */
public interface DataModelListener extends EventListener
{
	/**
	 * DataModelByObjectUpdater sends every event type except ADD and REMOVE to dataChanged().
	 */
	void dataAdded(DataModelEvent e);

	void dataChanged(DataModelEvent e);

	void dataRemoved(DataModelEvent e);
}
