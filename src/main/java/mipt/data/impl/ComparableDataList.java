/*
 * A list of records that can answer, for one field, which distinct values its elements hold, and
 * can write one value to every element at once. The getDistinct methods build on a scan that skips
 * nulls, then convert the values by type; the setters cast each element to MutableData and forward
 * the write. copy makes element copies where possible and hands them to createCopy, which
 * subclasses can override to return their own type.
 */
package mipt.data.impl;

import java.util.List;
import java.util.Vector;

import mipt.data.AbstractData;
import mipt.data.ComparableDataSet;
import mipt.data.Data;
import mipt.data.MutableComparableData;
import mipt.data.MutableComparableDataSet;
import mipt.data.MutableData;

public class ComparableDataList extends DataList implements MutableComparableDataSet
{

public ComparableDataList()
{}
public ComparableDataList(Data[] list)
{
	super(list);
}
public ComparableDataList(int approximateSize)
{
	super(approximateSize);
}
public ComparableDataList(List list)
{
	super(list);
}
public MutableComparableDataSet copy()
{
	final Data[] list = toArray();
	final int n = list.length;
	final Data[] copy = new Data[n];
	for (int i=0; i<n; i++) {
		// Elements that cannot copy themselves are shared by the original and the copy.
		copy[i] = list[i] instanceof MutableComparableData ? ((MutableComparableData)list[i]).copy() : list[i];
	}
	return createCopy(copy);
}
protected ComparableDataList createCopy(Data[] list)
{
	return new ComparableDataList(list);
}
public boolean equals(Object obj)
{
	if (obj == this)
		return true;
	// Equality is by position against any ComparableDataSet, so the same records in another order
	// are unequal.
	if (!(obj instanceof ComparableDataSet))
		return false;
	final ComparableDataSet other = (ComparableDataSet)obj;
	int n = size();
	if (n != other.size()) return false;
	for (int i=0; i<n; i++) {
		if (!getData(i).equals(other.getData(i)))
			return false;
	}
	return true;
}
/**
 * Returns the distinct non-null values of the field, parsed as booleans.
 */
public final boolean[] getDistinctBooleans(final String field)
{
	Object[] fields = getDistincts(field);
	int n = fields.length;
	final boolean[] result = new boolean[n];
	for (int i=0; i<n; i++)
		result[i] = AbstractData.parseBoolean(fields[i]);
	return result;
}
public Data[] getDistinctDatas(final String field)
{
	int n = size();
	Vector<Data> buffer = new Vector<Data>(n);
	Data value;
	for (int i=0; i<n; i++)
	{
		value = getData(i).getData(field);
		// Null records are skipped, so a field empty in every element gives an empty array.
		if (value == null) continue;
		if (buffer.indexOf(value) < 0)
			buffer.addElement(value);
	}
	n = buffer.size();
	Data[] result = new Data[n];
	buffer.copyInto(result);
	return result;
}
public final double[] getDistinctDoubles(final String field)
{
	Object[] fields = getDistincts(field);
	int n = fields.length;
	final double[] result = new double[n];
	for (int i=0; i<n; i++)
		result[i] = AbstractData.parseDouble(fields[i]);
	return result;
}
public final int[] getDistinctInts(final String field)
{
	Object[] fields = getDistincts(field);
	int n = fields.length;
	final int[] result = new int[n];
	for (int i=0; i<n; i++)
		result[i] = AbstractData.parseInt(fields[i]);
	return result;
}
public Object[] getDistincts(final String field)
{
	int n = size();
	Vector<Object> buffer = new Vector<Object>(n);
	Object value;
	for (int i=0; i<n; i++)
	{
		value = getData(i).get(field);
		if (value == null) continue;
		// indexOf compares with equals and keeps first-seen order: values 1, null, 1, 2 give [1,
		// 2]. Each check scans the buffer, so the cost grows with the size times the number of
		// distinct values.
		if (buffer.indexOf(value) < 0)
			buffer.addElement(value);
	}
	n = buffer.size();
	Object[] result = new Object[n];
	buffer.copyInto(result);
	return result;
}
public final String[] getDistinctStrings(final String field)
{
	Object[] fields = getDistincts(field);
	int n = fields.length;
	final String[] result = new String[n];
	for (int i=0; i<n; i++)
		result[i] = (String)fields[i];
	return result;
}
public boolean set(final Object newValue, final String field)
{
	int n = size();
	for (int i=0; i<n; i++)
	{
		((MutableData)getData(i)).set(newValue, field);
	}
	// Returns true whatever the elements' set calls return.
	return true;
}
public final boolean setBoolean(final boolean newValue, final String field)
{
	return set((newValue ? Boolean.TRUE : Boolean.FALSE), field);
}
public final boolean setDouble(final double newValue, final String field)
{
	return set(new Double(newValue), field);
}
public boolean setFields(final Object[] newValues)
{
	int n = size();
	for (int i=0; i<n; i++)
	{
		((MutableData)getData(i)).setFields(newValues);
	}
	// Each element receives the same array.
	return true;
}
public final boolean setInt(final int newValue, final String field)
{
	return set(new Integer(newValue), field);
}
}
