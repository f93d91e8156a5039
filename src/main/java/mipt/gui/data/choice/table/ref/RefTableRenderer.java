package mipt.gui.data.choice.table.ref;

import java.awt.Component;

import mipt.data.Data;
import mipt.gui.choice.DefaultTableRenderer;
import mipt.gui.data.choice.table.TableField;
import mipt.gui.data.choice.table.TableFieldCellRenderer;

/**
 * An extension of the standard table renderer 
 * that is capable of showing values of internal references. 
 */

public class RefTableRenderer extends DefaultTableRenderer 
	implements TableFieldCellRenderer
{
	protected RefTableField field;
	
	public RefTableRenderer() 
	{
		super(CENTER);
	}
	
	/**
	 * A null name means the cell is the row's own record, shown left-aligned; a single referenced
	 * field is right-aligned.
	 */
	public void setTableField(TableField field) 
	{
		this.field = (RefTableField) field;
		if (this.field.name == null)
			setHorizontalAlignment(LEFT);
		else if (this.field.dataField != null)
			setHorizontalAlignment(RIGHT);
	}
	
	/**
	 * Only a plain one-step reference with a dataField is drawn as that field's text; other shapes
	 * use the default renderer for the whole value.
	 */
	protected Component showValue(final Object data, final int whatIcon) 
	{
		if ((field.name == null) || 
			(field.dataField == null) ||
			(field.nextReference != null)) 
			return super.showValue(data,whatIcon);
		
		if (data == null) return super.showValue(null,whatIcon);
		
		Object value = ((Data) data).get(field.dataField);
		// When the field holds a nested Data, that record is shown as the default renderer shows
		// records, rather than by its toString.
		if (value instanceof Data)
			return super.showValue(value,whatIcon);
		setText((value == null) ? "" : value.toString());
		return this;
	}
}
