/*
 * Combo box renderer for referenced records. Once given its RefTableField, it shows a single
 * dataField of each record as plain text and otherwise leaves the record to the default renderer.
 * setTableField must be called before showValue, which reads the field.
 */
package mipt.gui.data.choice.table.ref;

import java.awt.Component;

import mipt.data.Data;
import mipt.gui.choice.DefaultComboBoxRenderer;
import mipt.gui.data.choice.table.TableField;
import mipt.gui.data.choice.table.TableFieldPossibleValuesRenderer;

public class RefComboBoxRenderer extends DefaultComboBoxRenderer 
	implements TableFieldPossibleValuesRenderer
{
	protected RefTableField field;
	
	public RefComboBoxRenderer() 
	{
		super(CENTER);
	}
	
	/**
	 * Alignment is left for the row record itself (null name) and right for a single referenced
	 * field; otherwise it stays centred from the constructor.
	 */
	public void setTableField(TableField field) 
	{
		this.field = (RefTableField) field;
		if (this.field.name == null)
			setHorizontalAlignment(LEFT);
		else if (this.field.dataField != null)
			setHorizontalAlignment(RIGHT);
	}
	
	protected Component showValue(final Object data, final int whatIcon) 
	{
		// Only a plain one-step reference with a dataField is shown as text; every other column
		// keeps the default display.
		if ((field.name == null) || 
			(field.dataField == null) ||
			(field.nextReference != null)) 
			return super.showValue(data,whatIcon);
		
		if (data == null) return super.showValue(null,whatIcon);
		
		Object value = ((Data) data).get(field.dataField);
		if (value instanceof Data)
			return super.showValue(data,whatIcon);
		// A missing value shows as an empty string rather than "null".
		setText((value == null) ? "" : value.toString());
		return this;
	}
}
