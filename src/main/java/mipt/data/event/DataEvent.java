package mipt.data.event;

import java.util.EventObject;

import mipt.data.Data;

/**
 * Event concerning data.
 */
public class DataEvent extends EventObject
{
	protected Data[] data;

	/**
	 * There is no data here, so getData() returns null unless a subclass sets data.
	 */
	public DataEvent(Object source)
	{
		super(source);
	}

	public DataEvent(Object source, Data data)
	{
		super(source);
		// Held as a one-element array so that getData() and DataListEvent share one field.
		this.data = new Data[]{data};
	}

	/** @return the (first) data or null if there is no data */
	public Data getData()
	{
		return data == null || data.length == 0 ? null : data[0];
	}
}
