package mipt.data.impl;

import java.util.List;

import mipt.data.MutableComparableData;
import mipt.data.indexed.IndexedAbstractData;

/**
Data whose fields are kept in an array, named by the list of field names.
*/
public class ArrayData extends IndexedAbstractData
{
protected Object[] fields;

/** @param fields values in the order of fieldNames (null: all fields are null) */
public ArrayData(Object[] fields, List fieldNames)
{
	super(fieldNames);
	// When fields is null, there is one null per field name; otherwise the array is used as given,
	// not copied.
	this.fields = fields == null ? new Object[fieldNames.size()] : fields;
}
public MutableComparableData copy()
{
	// A new array holding the same values and the same name list.
	return new ArrayData(fields.clone(), fieldNames);
}
/** No type is known. */
public String getType()
{
	return null;
}
/** @return null for an unknown field (index -1) */
public Object get(int index)
{
	// Unknown fields map to index -1, which gives null instead of an exception.
	return index < 0 ? null : fields[index];
}
public boolean set(Object newValue, int index)
{
	// For an unknown field nothing is written.
	if (index < 0) return false;
	fields[index] = newValue;
	return true;
}
public Object[] getFields()
{
	return fields.clone();
}
public boolean setFields(Object[] newValues)
{
	// newValues needs at least fields.length entries; null clears every field.
	for (int i=0; i<fields.length; i++)
		fields[i] = newValues == null ? null : newValues[i];
	return true;
}
}
