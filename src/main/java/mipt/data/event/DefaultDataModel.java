/*
 * Holds one data wrapper and tells registered DataModelListeners when its fields change. Writes go
 * through the set methods, which update the wrapper and then broadcast a CHANGE event with this
 * model as source; setData broadcasts only when the fire flag is on. The data is read lazily
 * through getData, which asks initData for a value when none was set, and that throws unless a
 * subclass overrides it. Its own listener methods are empty, and getUpdater hands out the model
 * itself.
 */
package mipt.data.event;

import javax.swing.event.EventListenerList;

import mipt.data.Data;
import mipt.data.DataWrapper;

public class DefaultDataModel implements SingleDataModel, DataModelListener
{
	protected EventListenerList listenerList = null;
	
	private DataWrapper data;
	private boolean fireEventInSetData = false;
	
public DefaultDataModel()
{}
public DefaultDataModel(DataWrapper data)
{
	setData(data);
}
public boolean isDataNull()
{
	// Checks the field directly, so it never triggers initData.
	if (data == null) return true;
	return false;
}
public final DataWrapper getData()
{
	if (data == null) data = initData();
	return data;
}

	protected DataWrapper initData()
	{
		throw new IllegalStateException("Data must be set to DefaultDataModel");
	}
	
public void setData(DataWrapper data)
{
	this.data = data;
	// The flag is off by default, so setData alone notifies nobody.
	if (shouldFireEventInSetData()) fireDataChanged();
}
/**
 * Default false.
 */
public final boolean shouldFireEventInSetData()
{
	return fireEventInSetData;
}
public void setFireEventInSetData(boolean fireEventInSetData)
{
	this.fireEventInSetData = fireEventInSetData;
}
/** 
 * @return the listener list, created lazily.
 */
protected final EventListenerList getListenerList()
{
	if (listenerList == null) listenerList = new EventListenerList();
	return listenerList;
}

public void addDataModelListener(DataModelListener l) {getListenerList().add(DataModelListener.class, l);}
public void removeDataModelListener(DataModelListener l) {getListenerList().remove(DataModelListener.class, l);}
public void fireDataChanged() {fireDataChanged(getData(), this);}
/**
 * @param data
 * @param source the source of the fired event.
 */
public void fireDataChanged(final Data data, final SingleDataModel source) 
{ if (listenerList == null) return;
  Object[] listeners = listenerList.getListenerList();
  // One event object is shared by every listener.
  DataModelEvent event = new DataModelEvent(source, data); 
  // The listener array alternates class and listener, so the loop steps by two from the last pair;
  // listeners added later are notified first.
  for (int i = listeners.length-2; i>=0; i-=2) {
	if (listeners[i]==DataModelListener.class) { 
	  DataModelListener l = (DataModelListener)listeners[i+1];
	  l.dataChanged(event);
	}        
  }
}
/**
 * @return true iff value changed.
 */
public boolean set(final Object newValue, final String field)
{
	DataWrapper data = getData();
	// An unchanged value returns false without writing or firing, so listeners hear only real
	// changes.
	if (data.isFieldEqual(newValue, data.get(field)))
		return false;
	boolean success = data.set(newValue, field);
	if (success)
		fireDataChanged();
	return success;
}
public boolean setBoolean(final boolean newValue, final String field)
{
	return set(newValue ? Boolean.TRUE : Boolean.FALSE, field);
}
/**
 * @return true iff value changed.
 */
public boolean setDouble(final double newValue, final String field)
{
	return set(new Double(newValue), field);
}
/**
 * @return true iff value changed.
 */
public boolean setInt(final int newValue, final String field)
{
	return set(new Integer(newValue), field);
}
/**
 * @return true iff value changed.
 */
public boolean setFields(final Object[] newValues)
{
	// Unlike set, no equality check is made: every successful write fires.
	boolean success = getData().setFields(newValues);
	if (success)
		fireDataChanged();
	return success;
}
/** @see mipt.data.event.DataModelListener#dataAdded(mipt.data.event.DataModelEvent) */
public void dataAdded(DataModelEvent e)
{}
/** @see mipt.data.event.DataModelListener#dataChanged(mipt.data.event.DataModelEvent) */
public void dataChanged(DataModelEvent e)
{}
/** @see mipt.data.event.DataModelListener#dataRemoved(mipt.data.event.DataModelEvent) */
public void dataRemoved(DataModelEvent e)
{}
/**
 * @return the listener that updates this model; this model itself by default.
 */
public DataModelListener getUpdater() {return this;}
}
