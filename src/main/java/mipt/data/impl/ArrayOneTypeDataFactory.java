package mipt.data.impl;

import java.util.List;

import mipt.data.AbstractDataFactory;
import mipt.data.Data;

/**
 * Intended to be used for creating instance of {@link ArrayData}, indexed with one type only.
 * Every created item shares the one field name list, whatever type is asked for.
 */
public class ArrayOneTypeDataFactory extends AbstractDataFactory
{
protected List fieldNames;
public ArrayOneTypeDataFactory(List fieldNames)
{
	this.fieldNames = fieldNames;
}
/**
 * @param dataType is not used.
 * @see AbstractDataFactory#createData(String, Object[])
 * @see mipt.data.DataFactory#createData(java.lang.String, java.lang.Object[])
 */
public final Data createData(String dataType, Object[] fields)
{
 // The list is shared, not copied, so changes to it reach every created item.
 return new ArrayData(fields, fieldNames);
}
public final List getFieldNamesList(String dataType)
{
	return fieldNames;
}
}
