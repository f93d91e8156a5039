/*
 * Carries a model change of kind ADD, CHANGE or REMOVE, storing the affected data and its parent
 * together in one array.
 */
package mipt.data.event;

import mipt.data.Data;

public class DataModelEvent extends DataEvent
{	
	public static final int ADD = 0, CHANGE = 1, REMOVE = 2;
	
	protected int eventType;

	public DataModelEvent(Object source, int eventType, Data data, Data parent)
	{
		super(source);
		this.data = new Data[]{data, parent};
		this.eventType = eventType;
	}
	
	public DataModelEvent(Object source, Data data)
	{
		super(source, data);
		eventType = CHANGE;
	}
	
	/** @see DataEvent#getData() */
	public final Data getData()
	{
		return data[0];
	}
	public final int getEventType()
	{
		return eventType;
	}
	public final Data getParent()
	{
		// An array shorter than two entries means no parent was given, so null is returned.
		return data.length < 2 ? null : data[1];
	}
}
