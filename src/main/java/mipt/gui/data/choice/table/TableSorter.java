package mipt.gui.data.choice.table;

import javax.swing.table.TableColumn;

import mipt.data.Data;
import mipt.data.DataList;
import mipt.gui.choice.DefaultCellRenderer;

/**
 * Sorts the rows of a TableManager by the field of the pressed column header:
 * ascending at first, then each press of the same header reverses the order.
 */
public class TableSorter {
    /** all rows, in the order they were added */
    protected mipt.data.impl.DataList originTable = new mipt.data.impl.DataList();
    /** null if the rows are not sorted */
    protected String sortField = null;
    protected boolean ascending = true;

    public final mipt.data.impl.DataList getOriginTable() {
        return originTable;
    }

    /**
     * @return a new list of all rows in the new order
     */
    public DataList setPressedHeaderColumn(String fieldName, TableColumn column) {
        // A new field starts ascending; pressing the same field again flips the order.
        ascending = !fieldName.equals(sortField) || !ascending;
        sortField = fieldName;
        mipt.data.impl.DataList rows = new mipt.data.impl.DataList(originTable.size());
        // Insertion sort from the added order: each row goes before the first row comparing
        // greater, so equal rows keep their added order.
        for (int i = 0; i < originTable.size(); i++) {
            int index = getInsertIndex(rows, originTable.getData(i));
            // -1 means no row is greater, so the row is appended.
            rows.add(index < 0 ? rows.size() : index, originTable.getData(i));
        }
        return rows;
    }

    /**
     * Adds the new data to the origin table.
     * @return the index where the data keeps the order of shownRows (-1: at the end)
     */
    public int getInsertIndex(DataList shownRows, Data newData, int requestedIndex) {
        // Every new row is recorded, even while unsorted, so a later sort includes it.
        originTable.add(newData);
        if (sortField == null) return requestedIndex;
        return getInsertIndex(shownRows, newData);
    }

    protected int getInsertIndex(DataList rows, Data data) {
        for (int i = 0; i < rows.size(); i++)
            if (compare(data, rows.getData(i)) < 0) return i;
        return -1;
    }

    /**
     * Compares the values of the sort field (comparable values of one class
     * directly, others by their names); null is the least.
     */
    protected int compare(Data data1, Data data2) {
        Object value1 = data1.get(sortField), value2 = data2.get(sortField);
        int result;
        // The subtraction gives 0 for two nulls and -1 for null against a value.
        if (value1 == null || value2 == null)
            result = (value1 == null ? 0 : 1) - (value2 == null ? 0 : 1);
        else if (value1 instanceof Comparable && value1.getClass() == value2.getClass())
            result = ((Comparable)value1).compareTo(value2);
        else
            result = DefaultCellRenderer.convertName(value1).compareTo(DefaultCellRenderer.convertName(value2));
        // Descending negates the result, which also puts nulls last.
        return ascending ? result : -result;
    }
}
