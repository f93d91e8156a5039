/*
 * Marks a table column whose cell holds a list of records reached through a field;
 * RefTableChoiceModel returns a DataSet for it instead of a single record. The class itself only
 * passes its arguments to the reference constructors and words its description the other way
 * round.
 */
package mipt.gui.data.choice.table.ref;

public class ListRefTableField extends RefTableField 
{
	public ListRefTableField(String name, Object header) 
	{ super(name,header); }
	
	public ListRefTableField(String name, Object header, String dataType) 
	{ super(name,header,dataType); }
	
	public ListRefTableField(String name, Object header,
		String dataType, String dataField) 
	{ super(name,header,dataType,dataField); }
	
	public ListRefTableField(String name, Object header, 
		String dataType, RefTableField nextRef) 
	{ super(name,header,dataType,nextRef); }
	
	public ListRefTableField(String name, 
		Object header, RefTableField nextRef) 
	{ super(name,header,nextRef); }

	public String toString() 
	{
		// Example: name "items", dataType "Order" and dataField "id" give "items is referenced by
		// Order.id". With no dataField, a next reference's own text is nested inside ".( )".
		StringBuffer buf = new StringBuffer(name + " is referenced by ");
		if (dataType != null) buf.append(dataType);
		if (dataField != null) buf.append('.' + dataField);
		else if (nextReference != null)
			buf.append(".(" + nextReference.toString() + ')');
		return buf.toString();
	}
}
