/*
 * A Data collection backed by a java.util.List, adding index access, list iteration and linear
 * searches by field value. Searches compare with each element's isFieldEqual and run in list
 * order, returning the first match, all matches, or its index, with -1 or null when none matches.
 * The by-index variants cast every element to IndexedData, so they need a list of IndexedData
 * records. Construction always ends in DataList(List), which hands the list to DataSet as its
 * collection.
 */
package mipt.data.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import mipt.data.Data;
import mipt.data.indexed.IndexedData;
import mipt.data.indexed.IndexedDataListFinder;

public class DataList extends DataSet implements IndexedDataListFinder
{

/**
 * Each call casts the wrapped iterator back to the ListIterator given to the constructor.
 */
public static class Iterator extends DataSet.Iterator implements mipt.data.DataList.Iterator
{
	public Iterator(ListIterator iterator)
	{
		super(iterator);
	}
	public final boolean hasPrevious()
	{return ((ListIterator)iterator).hasPrevious();}
	public final Data previous()
	{return (Data)((ListIterator)iterator).previous();}
	public final int previousIndex()
	{return ((ListIterator)iterator).previousIndex();}
	public final int nextIndex()
	{return ((ListIterator)iterator).nextIndex();}
	/** @see ListIterator#add(java.lang.Object) */
	public final void add(Data dataToAdd)
	{((ListIterator)iterator).add(dataToAdd);}
	/** @see ListIterator#set(java.lang.Object) */
	public final void set(Data dataToReplace)
	{((ListIterator)iterator).set(dataToReplace);}
}

public DataList()
{
	// Starts with room for ten elements.
	this(10);
}

public DataList(Data[] array)
{
	// The array is copied into a new ArrayList, so later changes to the list do not touch the
	// array.
	this(asList(array));
}
public DataList(int approximateSize)
{
	this(new ArrayList(approximateSize));
}
public DataList(List list)
{
	super(list);
}
public void add(int index, Data data)
{
	getList().add(index, data);
}
public boolean addAll(int index, mipt.data.DataSet set)
{
	return getList().addAll(index, set.getCollection());
}
/**
 * Copies the array elements into a new modifiable list.
 */
public static final List asList(Object[] data)
{
	// Unlike Arrays.asList, the result is not tied to the array and accepts adds and removes.
	int n = data.length;
	List list = new ArrayList(n);
	for (int i=0; i<n; i++)
	{
		list.add(data[i]);
	}
	return list;
}
public Object clone()
{
	// The clone is always a plain DataList, even when called on a subclass.
	DataList newList = new DataList(size());
	newList.addAll(this);
	return newList;
}
public final mipt.data.DataList.Iterator dataListIterator()
{
	return new DataList.Iterator(getList().listIterator());
}
public boolean equals(Object obj)
{
	if (obj == this)
		return true;
	// Any mipt.data.DataList of the same size with equal elements in the same order counts as
	// equal.
	if (!(obj instanceof mipt.data.DataList))
		return false;
	mipt.data.DataList other = (mipt.data.DataList)obj;
	int n = size();
	if (n != other.size()) return false;
	for (int i=0; i<n; i++) {
		if (!getData(i).equals(other.getData(i)))
			return false;
	}
	return true;
}

public final IndexedData[] findArrayWith(final int fieldIndex, final Object fieldValue)
{
	final int n = size();
	// The initial capacity guesses half the size; the list grows if more records match.
	List list = new ArrayList(n/2 + 1);
	for (int i=0; i<n; i++)
	{
		final IndexedData data = (IndexedData)getData(i);
		if (data.isFieldEqual(data.get(fieldIndex), fieldValue))
		{
			list.add(data);
		}
	}
	IndexedData[] result = new IndexedData[list.size()];
	list.toArray(result);
	return result;
}
public final Data[] findArrayWith(final String fieldName, final Object fieldValue)
{
	final int n = size();
	DataList list = new DataList(n/2 + 1);
	for (int i=0; i<n; i++)
	{
		final Data data = getData(i);
		if (data.isFieldEqual(data.get(fieldName), fieldValue))
		{
			list.add(data);
		}
	}
	return list.toArray();
}
public final IndexedData findDataWith(final int fieldIndex, final Object fieldValue)
{
	final int n = size();
	for (int i=0; i<n; i++)
	{
		final IndexedData data = (IndexedData)getData(i);
		if (data.isFieldEqual(data.get(fieldIndex), fieldValue))
		{
			return data;
		}
	}
	return null;
}
public final Data findDataWith(final String fieldName, final Object fieldValue)
{
	final int n = size();
	for (int i=0; i<n; i++)
	{
		final Data data = getData(i);
		if (data.isFieldEqual(data.get(fieldName), fieldValue))
		{
			return data;
		}
	}
	return null;
}
public final Data getData(int index)
{
	return (Data)getList().get(index);
}
public final List getList()
{
	return (List)collection;
}
public final int indexOf(Data data)
{
	final int n = size();
	for (int i=0; i<n; i++)
	{
		// The same record is found first; else an equal one (a copy, e.g. from another program),
		// as lastIndexOf does.
		if (data == getData(i))
			return i;
	}
	// With no identical record, falls back to List.indexOf, which uses equals and returns -1 when
	// absent.
	return getList().indexOf(data);
}
public final int indexOfDataWith(int fieldIndex, Object fieldValue)
{
	final int n = size();
	for (int i=0; i<n; i++)
	{
		final IndexedData data = (IndexedData)getData(i);
		if (data.isFieldEqual(data.get(fieldIndex), fieldValue))
		{
			return i;
		}
	}
	return -1;
}
public final int indexOfDataWith(String fieldName, Object fieldValue)
{
	final int n = size();
	for (int i=0; i<n; i++)
	{
		final Data data = getData(i);
		if (data.isFieldEqual(data.get(fieldName), fieldValue))
		{
			return i;
		}
	}
	return -1;
}
/** @see List#lastIndexOf(Object) */
public final int lastIndexOf(Data data)
{
	return getList().lastIndexOf(data);
}
public Data removeData(int index)
{
	// Returns the removed record; later elements shift down by one.
	return (Data)getList().remove(index);
}
public final Data set(int index, Data data)
{
	// Returns the record that was replaced.
	return (Data)getList().set(index, data);
}
}
