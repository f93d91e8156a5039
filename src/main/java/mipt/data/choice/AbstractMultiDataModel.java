package mipt.data.choice;

import javax.swing.event.EventListenerList;

import mipt.data.Data;
import mipt.data.event.DataModelEvent;
import mipt.data.event.DataModelListener;

/** 
 * Common services of multi-data choice models having no internal dataset.
 * It is simpler to derive your model from a collection-based one, like LinearDataModel.
 */
public abstract class AbstractMultiDataModel implements MultiDataModel {
    
	/** 
	 * Mirrors additions and removals of an observed model into this one without firing events.
	 * Doesn't use event's source (can be manager, inner data model, etc.)
	 */
	public abstract class AbstractModelUpdater implements DataModelListener {
		public void dataAdded(DataModelEvent e) {
			// The silent flag suppresses re-firing so that mirrored changes don't echo back to
			// listeners; it is not reset if addData throws.
			isSilent = true;
			// Passes true so that data already present is skipped instead of being added twice.
			addData(e.getData(), e.getParent(), true);
			isSilent = false;
		}
		public void dataRemoved(DataModelEvent e) {
			isSilent = true;
			removeData(e.getData());
			isSilent = false;
		}
	}
    
    public EventListenerList listenerList = null;
    public boolean isSilent = false;
    
    public boolean addData(Data data, Data position) {
        return addData(data, position, false);
    }
    
    public void addDataModelListener(DataModelListener l) {
        if(listenerList == null)
            listenerList = new EventListenerList();
        listenerList.add(DataModelListener.class, l);
    }
    
    /** Default implementation adds data from the passed list. */
    public boolean addList(Data[] dataToAdd) {
        boolean all = true;
        for(int i = 0; i < dataToAdd.length; i ++)
            if(!addData(dataToAdd [i], null))
                all = false;
        return all;
    }
    
    /** Event types: DataModelEvent.ADD, CHANGE or REMOVE. */
    public void fireModelChanged(int eventType, Data data, Data parent) {
        if(listenerList == null)
            return;
        Object[] listeners = listenerList.getListenerList();
        // Walks from the end two slots at a time, because EventListenerList stores pairs of class
        // and listener and later-added listeners are notified first.
        for(int i = listeners.length - 2; i >= 0;) {
            if(listeners [i] == DataModelListener.class) {
                DataModelListener l = (DataModelListener)listeners [i + 1];
                // A new event is created for each listener.
                DataModelEvent e = new DataModelEvent(getEventSource(), eventType, data, parent);
                switch (eventType) {
                    case DataModelEvent.ADD:
                        l.dataAdded(e);
                    break;
                    case DataModelEvent.REMOVE:
                        l.dataRemoved(e);
                    break;
                    case DataModelEvent.CHANGE:
                        l.dataChanged(e);
                    break;
                }
            }
            i -= 2;
        }
    }
    /** Returns the source object of the fired model events. */
    protected abstract Object getEventSource();
    
	protected DataModelListener updater;
	/**
	 * Returns the updater, creating it on first call.
	 */
	public final DataModelListener getUpdater() {
		if(updater == null) 
			updater = initUpdater();
		return updater;
	}
	
	/** Creates the updater returned by getUpdater(). */
	protected abstract DataModelListener initUpdater(); 

    public void removeAll() {
        removeList(getAllList());
    }
    
    public void removeDataModelListener(DataModelListener l) {
        if(listenerList == null)
            return;
        listenerList.remove(DataModelListener.class, l);
    }
    
    /** Default implementation removes data by passed list.
    */
    public boolean removeList(Data[] dataToRemove) {
        boolean all = true;
        for(int i = 0; i < dataToRemove.length; i ++)
            if(!removeData(dataToRemove [i]))
                all = false;
        return all;
    }
    
    /** Replaces all data of the model with the given list.
    */
    public void setAllList(Data[] dataList) {
        // Clears before adding, so duplicates within dataList are subject only to addData's own
        // checks.
        removeAll();
        addList(dataList);
    }

}
