package mipt.gui.data.choice.table;

import javax.swing.table.TableCellRenderer;

/**
 * Renderer of the cells of a table field's column.
 */
public interface TableFieldCellRenderer extends TableCellRenderer {
    void setTableField(TableField field);
}
