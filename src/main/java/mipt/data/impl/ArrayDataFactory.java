/*
 * Builds ArrayData records whose field names are looked up by type name in the map given to the
 * constructor.
 */
package mipt.data.impl;

import java.util.List;
import java.util.Map;

import mipt.data.AbstractDataFactory;
import mipt.data.Data;

public class ArrayDataFactory extends AbstractDataFactory
{

protected Map fieldNames;

public ArrayDataFactory(Map fieldNamesForTypes)
{
	fieldNames = fieldNamesForTypes;
}
public final Data createData(String dataType, Object[] fields)
{
	return new ArrayData(fields, getFieldNamesList(dataType));
}
public final List getFieldNamesList(String dataType)
{
	// A type absent from the map gives null.
	return (List)fieldNames.get(dataType);
}
}
