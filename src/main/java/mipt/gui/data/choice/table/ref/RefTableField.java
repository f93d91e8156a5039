/*
 * Describes a table column that reaches data through a reference. name is the field read from the
 * row record, dataType an optional type for a typed lookup, dataField the field shown from the
 * referenced record, and nextReference a further step applied to that record. No constructor sets
 * both dataField and nextReference.
 */
package mipt.gui.data.choice.table.ref;

import mipt.gui.data.choice.table.TableField;

public class RefTableField extends TableField {
	public String dataType, dataField;
	public RefTableField nextReference;
	
	public RefTableField(String name, Object header) {
		super(name,header);
	}
	
	public RefTableField(String name, Object header, 
		String dataType) {
		super(name,header);
		this.dataType = dataType;
	}
	
	public RefTableField(String name, Object header, 
		String dataType, String dataField) {
		// Chaining through the dataType constructor assigns dataType before dataField.
		this(name,header,dataType);
		this.dataField = dataField;
	}
	
	public RefTableField(String name, Object header, 
		String dataType, RefTableField nextRef) {
		this(name,header,dataType);
		nextReference = nextRef;
	}
	
	public RefTableField(String name, Object header, 
		RefTableField nextRef) {
		this(name,header);
		nextReference = nextRef;
	}

	/**
	 * Returns the string representation of this table field. 
	 * In here it returns the reference information: 
	 * <code>name references dataType.dataField</code> or 
	 * <code>name references dataType.(&lt;next reference string&gt;)</code> 
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer(name + " references ");
		if (dataType != null) buf.append(dataType);
		// dataField takes precedence, so when both are set only dataField appears in the text.
		if (dataField != null) buf.append('.' + dataField);
		else if (nextReference != null)
			buf.append(".(" + nextReference.toString() + ')');
		return buf.toString();
	}
}
