/*
 * Draws list cells with one reused component: each call copies the list's orientation, colors,
 * font and enabled state, then passes the value to showValue with 0 for an enabled list or 2 for a
 * disabled one, the same codes as Viewable's normal and disabled icons.
 */
package mipt.gui.choice;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * List renderer showing values by their names (and icons of Viewables, if shown).
 */
public class DefaultListRenderer extends DefaultCellRenderer implements ListCellRenderer
{
public DefaultListRenderer()
{
	super();
	setBorder(new EmptyBorder(1, 1, 1, 1));
	}
public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
{
	setComponentOrientation(list.getComponentOrientation());
	// The one component is reused for every cell, so each property must be reset on every call, or
	// a selected cell's colors would carry over to the next.
	setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
	setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
	setFont(list.getFont());
	setEnabled(list.isEnabled());
	setBorder(cellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : new EmptyBorder(1, 1, 1, 1));
	return showValue(value, list.isEnabled() ? 0 : 2);
	}
}
