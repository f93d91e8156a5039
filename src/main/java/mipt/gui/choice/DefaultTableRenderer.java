/*
 * Draws table cells with one reused component: colors follow the selection, the font and focus
 * border follow the table, and showValue gets 0 for an enabled table or 2 for a disabled one.
 */
package mipt.gui.choice;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Table renderer showing values by their names (and icons of Viewables, if shown).
 */
public class DefaultTableRenderer extends DefaultCellRenderer implements TableCellRenderer
{
public DefaultTableRenderer()
{
	super();
	}
public DefaultTableRenderer(int horizontalAlignment)
{
	super(horizontalAlignment);
	}
public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
{
	// Unlike the list renderer, orientation and enabled state are not copied from the table; only
	// colors, font and border are reset for each cell.
	setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
	setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
	setFont(table.getFont());
	setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : new EmptyBorder(1, 1, 1, 1));
	return showValue(value, table.isEnabled() ? 0 : 2);
	}
}
