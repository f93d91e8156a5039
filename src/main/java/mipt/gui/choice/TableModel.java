/*
 * Extends DefaultTableModel with column-level editability, a column class taken from the data, and
 * whole-row get and set. Non-editable columns are kept as a list of Integer indices that
 * isCellEditable checks for every row alike.
 */
package mipt.gui.choice;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

public class TableModel extends DefaultTableModel
{
public TableModel()
{
	super();
	}
private static final long serialVersionUID = 3464751554522435920L;
protected java.util.Vector nonEditableColumns = new Vector(2);
public TableModel(Object[][] data, Object[] columnNames)
{
	super(data, columnNames);
	}
public TableModel(Object[] columnNames)
{	
	super(columnNames, 0);
	}
public Class getColumnClass(int column)
{
	// Uses the class of the first non-null value down the column; an empty or all-null column
	// reports String. Example: values null, 5 give Integer.
	for(int i=0, n=getRowCount(); i<n; i++)
		{
		Object value = getValueAt(i, column);
		if(value != null)
			return value.getClass();
		}
	return String.class;
	}
public Object[] getRow(int row)
{
	// Returns a new array of the row's cells, not the stored Vector.
	return ((Vector) getDataVector().get(row)).toArray();
	}
public boolean isCellEditable(int row, int column)
{
	return isColumnEditable(column);	
	}
public final boolean isColumnEditable(int column)
{
	return !nonEditableColumns.contains(new Integer(column)); 
	}
public final int getNonEditableColumnCount()
{
	return nonEditableColumns.size();
	} 
public void removeAllRows()
{
	// Clears rows while keeping the columns (a table keeps its column renderers and editors).
	setRowCount(0);
	}
public void setEditable(boolean editable)
{
	// Editable clears every restriction; non-editable marks only the columns present now, so
	// columns added later stay editable.
	nonEditableColumns.clear();
	if(editable)
		return;
	for(int i=0; i<getColumnCount(); i++)
		setNonEditableColumn(i);
	}
public void setEditableColumn(int column)
{
	nonEditableColumns.remove(new Integer(column)); 
	}
public void setNonEditableColumn(int column)
{
	// Indices are boxed so Vector.contains and remove match by value; duplicates are skipped.
	Object col = new Integer(column);
	if(nonEditableColumns.contains(col))
		return;	
	nonEditableColumns.add(col); 
	}
public void setNonEditableColumns(int[] columns)
{
	nonEditableColumns.clear();
	for(int i=0; i<columns.length; i++)
		setNonEditableColumn(columns[i]);
	}
public void setRow(Object[] row, int rowIndex)
{
	// The row is replaced in place and an update event is fired for that row alone.
	getDataVector().setElementAt(convertToVector(row), rowIndex);
	fireTableChanged(new TableModelEvent(this, rowIndex));	
	}
public void setRows(Object[][] rows)
{
	// Keeps the current column identifiers while replacing all data.
	setDataVector(convertToVector(rows), columnIdentifiers);
	}
}
