package mipt.data.event;

import mipt.data.Data;

/**
 * Event concerning a list of data.
 */
public class DataListEvent extends DataEvent
{
	public DataListEvent(Object source, Data[] dataList)
	{
		super(source);
		// The array is kept as given, and getData() returns its first element.
		data = dataList;
	}

	public final Data[] getDataList()
	{
		return data;
	}
}
