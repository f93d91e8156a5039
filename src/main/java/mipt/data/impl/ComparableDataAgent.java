/*
 * Presents either one mutable record or a whole set of records through a single data interface.
 * With a single record every call is passed through; with a set, each getter returns the value
 * only when the elements agree and otherwise a marker (null, false, NaN or Integer.MIN_VALUE), and
 * each setter writes to every element. Setters skip the write and return false when the value is
 * unchanged, using isMixed so that a set holding different values is still written. The single
 * record takes precedence when both are held; with neither, getters return markers and setters
 * return false.
 */
package mipt.data.impl;

import mipt.data.AbstractData;
import mipt.data.Data;
import mipt.data.MutableComparableData;
import mipt.data.MutableComparableDataSet;

public class ComparableDataAgent extends AbstractData
{

	protected MutableComparableData current = null;
	protected MutableComparableDataSet currentList = null;
	
	public ComparableDataAgent()
	{}
	
	public ComparableDataAgent(MutableComparableData data)
	{
		current = data;
	}
	
	public ComparableDataAgent(MutableComparableDataSet dataList)
	{
		currentList = dataList;
	}
	
	/**
	 * The new agent refers to the same record or set, not a copy of it.
	 */
	public MutableComparableData copy()
	{
		if (current != null)
			return new ComparableDataAgent(current);
		else if (currentList != null)
			return new ComparableDataAgent(currentList);
		else
			return new ComparableDataAgent();
	}
	
	public final Object get(final String field)
	{
		if (current != null)
			return current.get(field);
		else if (currentList != null)
		{
			final Object objs[] = currentList.getDistincts(field);
			// Zero or several distinct values (a null among others counts) read as null, so "mixed"
			// and "unset" look the same.
			return (objs.length == 1 && !isMixed(field) ? objs[0] : null);
		}
		else
			return null;
	}
	
	/**
	 * True when the elements of the set hold different values of the field.
	 */
	private boolean isMixed(final String field)
	{
		// A single record or no set is never mixed, and a set of zero or one element has nothing
		// to differ from, since the loop starts at index 1.
		if (current != null || currentList == null) return false;
		final int n = currentList.size();
		for (int i=1; i<n; i++)
			if (!isFieldEqual(currentList.getData(i).get(field), currentList.getData(0).get(field)))
				return true;
		return false;
	}
	
	public final boolean getBoolean(final String field)
	{
		if (current != null)
			return current.getBoolean(field);
		else if (currentList != null)
		{
			final boolean bools[] = currentList.getDistinctBooleans(field);
			// Mixed values read as false.
			return (bools.length == 1 ? bools[0] : false);
		}
		else
			return false;
	}
	
	public final MutableComparableData getCurrent()
	{
		return current;
	}
	
	public final MutableComparableDataSet getCurrentSet()
	{
		return currentList;
	}
	
	public final Data getData(final String field)
	{
		if (current != null)
			return current.getData(field);
		else if (currentList != null)
		{
			// Unlike get, no isMixed check is made, so null entries beside one shared record still
			// yield that record.
			final Object sets[] = currentList.getDistinctDatas(field);
			return (sets.length == 1 ? (Data)sets[0] : null);
		}
		else
			return null;
	}
	
	public final mipt.data.DataSet getDataSet(final String field)
	{
		if (current != null)
			return current.getDataSet(field);
		else if (currentList != null)
		{
			final Object sets[] = currentList.getDistincts(field);
			return (sets.length == 1 ? (mipt.data.DataSet)sets[0] : null);
		}
		else
			return null;
	}
	
	public final double getDouble(final String field)
	{
		if (current != null)
			return current.getDouble(field);
		else if (currentList != null)
		{
			final double doubles[] = currentList.getDistinctDoubles(field);
			// With values 1.5 and 2.0 the array has two entries and NaN is returned; NaN also
			// compares unequal in setDouble, so a mixed or empty field is always written.
			return (doubles.length == 1 ? doubles[0] : Double.NaN);
		}
		else
			return Double.NaN;
	}
	
	public final int getInt(final String field)
	{
		if (current != null)
			return current.getInt(field);
		else if (currentList != null)
		{
			final int ints[] = currentList.getDistinctInts(field);
			// Integer.MIN_VALUE marks mixed or unset.
			return (ints.length == 1 ? ints[0] : Integer.MIN_VALUE);
		}
		else
			return Integer.MIN_VALUE;
	}
	
	public final String[] getFieldNames()
	{
		if (current != null)
			return current.getFieldNames();
		else if (currentList != null)
		{
			final int n = currentList.size();
			// Names come from the first element only; an empty set gives null.
			return (n >= 1 ? currentList.getData(0).getFieldNames() : null);
		}
		else
			return null;
	}
	
	public final Object[] getFields()
	{
		if (current != null)
			return current.getFields();
		else if (currentList != null)
		{
			final int n = currentList.size();
			// Values start from the first element; any later element that differs in any field
			// makes the whole result null, so (a=1, b=2) and (a=1, b=3) give null.
			if (n < 1) return null;
			final String fieldNames[] = currentList.getData(0).getFieldNames();
			final int m = fieldNames.length;
			final Object values[] = new Object[m];
			Data data;
			for (int i=0; i<n; i++)
			{
				data = currentList.getData(i);
				for (int j=0; j<m; j++)
				{
					Object value = data.get(fieldNames[j]);
					if (i == 0)
						values[j] = value;
					else if (!isFieldEqual(value, values[j]))
						return null;
				}
			}
			return values;
		}
		else
			return null;
	}
	public final String getString(final String field)
	{
		if (current != null)
			return current.getString(field);
		else if (currentList != null)
		{
			final Object strings[] = currentList.getDistincts(field);
			return (strings.length == 1 && !isMixed(field) ? parseString(strings[0]) : null);
		}
		else
			return null;
	}
	public final String getType()
	{
		// A set has no single type, so null.
		if (current != null)
			return current.getType();
		else
			return null;
	}
	
	public final boolean set(final Object newValue, final String field)
	{
		// For a mixed set get reads null, which could match newValue; the isMixed test below keeps
		// that from skipping the write.
		Object oldValue = get(field);
		// Equal values are not written, and false is returned; a set whose values differ is
		// always written.
		if (!isMixed(field) && isFieldEqual(newValue, oldValue))
			return false;
		if (current != null)
			current.set(newValue, field);
		else if (currentList != null)
			currentList.set(newValue, field);
		else
			return false;
		return true;
	}
	
	public final boolean setBoolean(final boolean newValue, final String field)
	{
		// getBoolean reads false for a mixed set, so without the isMixed test a set of mixed
		// values would not be set to false.
		if (!isMixed(field) && getBoolean(field) == newValue)
			return false;
		if (current != null)
			current.setBoolean(newValue, field);
		else if (currentList != null)
			currentList.setBoolean(newValue, field);
		else
			return false;
		return true;
	}
	
	public final void setCurrent(MutableComparableData data)
	{
		current = data;
	}
	
	public final void setCurrentSet(MutableComparableDataSet dataSet)
	{
		currentList = dataSet;
	}
	
	public final boolean setDouble(final double newValue, final String field)
	{
		if (!isMixed(field) && getDouble(field) == newValue)
			return false;
		if (current != null)
			current.setDouble(newValue, field);
		else if (currentList != null)
			currentList.setDouble(newValue, field);
		else
			return false;
		return true;
	}
	
	public final boolean setFields(final Object fields[])
	{
		final int n = fields.length;
		// getFieldNames returns null when nothing is held or the set is empty.
		final String fieldNames[] = getFieldNames();
		// The new values must match the field names one to one, by position.
		if (fieldNames == null || fieldNames.length != n) return false;
		boolean allEqual = true;
		// Each field is compared and written separately, so only the fields that changed, or were
		// mixed, receive the new value in every element.
		for (int i=0; i<n; i++)
		{
			final Object oldField = get(fieldNames[i]);
			if (isMixed(fieldNames[i]) || !isFieldEqual(fields[i], oldField))
			{
				allEqual = false;
				if (current != null)
					current.set(fields[i], fieldNames[i]);
				else if (currentList != null)
					currentList.set(fields[i], fieldNames[i]);
			}
		}
		return !allEqual;
	}

	public final boolean setInt(final int newValue, final String field)
	{
		// When every element's field is null, getInt reads MIN_VALUE and the field is not mixed,
		// so setting MIN_VALUE is then treated as unchanged.
		if (!isMixed(field) && getInt(field) == newValue)
			return false;
		if (current != null)
			current.setInt(newValue, field);
		else if (currentList != null)
			currentList.setInt(newValue, field);
		else
			return false;
		return true;
	}
	
}
