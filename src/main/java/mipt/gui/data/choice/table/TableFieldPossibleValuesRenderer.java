package mipt.gui.data.choice.table;

import javax.swing.ListCellRenderer;

/**
 * Renderer of the possible values of a table field (in the combo box of its editor).
 */
public interface TableFieldPossibleValuesRenderer extends ListCellRenderer {
    void setTableField(TableField field);
}
