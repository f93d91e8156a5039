/*
 * Table choice model that fills cells by following reference columns: getFieldOf walks a
 * RefTableField, possibly through a chain of nextReference links, to the record, list or value a
 * cell shows. Adding a row also makes the table tall enough for any list-valued field. Columns
 * whose class is DataSet become non-editable when the table model is asked for their class.
 */
package mipt.gui.data.choice.table.ref;

import mipt.data.Data;
import mipt.data.DataSet;
import mipt.data.TypedFieldData;
import mipt.gui.choice.TableModel;
import mipt.gui.data.choice.table.TableChoiceModel;
import mipt.gui.data.choice.table.TableField;
import mipt.gui.data.choice.table.TableManager;

public class RefTableChoiceModel extends TableChoiceModel 
{
	public RefTableChoiceModel(TableManager manager)
	{ super(manager); }
	
	public boolean addData(Data dataToAdd, Data position) 
	{
		// Row height is adjusted only after the base model accepted the row; a rejected row
		// changes nothing.
		if (!super.addData(dataToAdd,position)) return false;
		String[] fieldNames = dataToAdd.getFieldNames();
		for (int i = 0; i < fieldNames.length; ++i) 
		{
			Object field = dataToAdd.get(fieldNames[i]);
			if (field instanceof DataSet) 
				manager.getTable().
					ensureEnoughRowHeightFor(((DataSet) field).toArray()); 
		}
		return true;
	}
	
	public TableModel createTableModel(Object[] headers)
	{ return new TableModel(headers) {
        public Class getColumnClass(int column) {
            Class cls=super.getColumnClass(column);
            // Non-editability is set as a side effect of querying the column class, so it depends
            // on the table asking for it.
            if(DataSet.class.isAssignableFrom(cls)) setNonEditableColumn(column);
            return cls;
        }
    }; }
	
	protected Object getFieldOf(TableField field, Data data) 
	{
		if (field instanceof RefTableField) 
		{
			// A null name means the column shows the row record itself.
			if (field.name == null) return data;
			
			RefTableField refField = (RefTableField) field;
			
			if (refField instanceof ListRefTableField) 
			{
				if (refField.dataType == null)
					return data.getDataSet(field.name);
				// The typed lookup is used only when the record supports it; otherwise dataType is
				// ignored and the field is read by name alone.
				if (data instanceof TypedFieldData) 
				{
					return ((TypedFieldData) data).
						getDataSet(refField.dataType,field.name);
				}
				return data.getDataSet(field.name);
			}
			
			Data refData;
			
			if (refField.dataType == null)
				refData = data.getData(field.name);
			else if (data instanceof TypedFieldData)
				refData = ((TypedFieldData) data).
					getData(refField.dataType,field.name);
			else refData = data.getData(field.name);
			
			// Example: "customer" with nextReference "address" reads row.customer, then
			// customer.address. A null link stops the chain and yields null.
			if (refField.nextReference == null || refData == null) return refData;
			return getFieldOf(refField.nextReference,refData);
		}
		
		// Columns that are not reference fields read the value directly by name.
		return data.get(field.name);
	}
}
