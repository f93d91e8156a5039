package mipt.gui.data.choice.table;

import mipt.data.Data;

/**
 * Lets the data of a table be edited.
 */
public interface TableEditListener {
    /**
     * @return the value to edit in the cell of the field
     */
    Object getDataField(TableField field, Object cellValue);

    /**
     * Writes the new value into the data.
     * @return the value for the cell, or ConvertingCellEditor.FORBID to refuse the value
     */
    Object changeDataField(Data data, TableField field, Object newValue);
}
