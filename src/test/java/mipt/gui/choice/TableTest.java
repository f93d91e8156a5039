/*
 * Checks Table's typed editing and rendering on one row holding a String, a Date, a Double, an
 * Integer, a Boolean and a Named value, shown in a visible frame. The tests edit cells the way a
 * user does, then read back the stored values, click counts, mouse actions, combo editors built
 * from a value list, and renderer lookup by class and by interface.
 */
package mipt.gui.choice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

import mipt.common.Named;
import mipt.gui.DoubleTextField;
import mipt.gui.IntegerTextField;

import org.junit.Test;

public class TableTest
{
    static class Item implements Named
    {
        String name;

        Item(String name) {this.name = name;}
        public String getName() {return name;}
        public void setName(String name) {this.name = name;}
    }

    /**
     * Columns 0 to 5 hold the String, Date (epoch), Double, Integer, Boolean and Named values that
     * the tests index by number.
     */
    static Table table()
    {
        Table table = new Table(new Object[][]{{"a", new Date(0), Double.valueOf(1.5), Integer.valueOf(3), Boolean.TRUE, new Item("x")}},
            new Object[]{"S", "Date", "D", "I", "B", "N"});
        JFrame frame = new JFrame();
        frame.getContentPane().add(new JScrollPane(table));
        frame.setSize(600, 200);
        frame.setVisible(true);
        return table;
    }

    /** edits the cell as a user does: the editor gets the text, then editing stops */
    static void edit(Table table, int column, String text)
    {
        assertTrue(table.editCellAt(0, column));
        ((JTextField) table.getEditorComponent()).setText(text);
        assertTrue(table.getCellEditor().stopCellEditing());
    }

    @Test
    public void typedEditors()
    {
        Table table = table();
        // No editor component exists before any edit starts.
        assertTrue(table.getEditorComponent() == null);
        edit(table, 0, "b");
        edit(table, 1, "05.03.2021 09:07");
        // Each column's editor parses the text into the column's type, so "2.5" is stored as a
        // Double and "7" as an Integer.
        edit(table, 2, "2.5");
        edit(table, 3, "7");
        assertEquals("b", table.getValueAt(0, 0));
        Calendar cal = Calendar.getInstance();
        cal.setTime((Date) table.getValueAt(0, 1));
        assertEquals(7, cal.get(Calendar.MINUTE));
        assertEquals(Double.valueOf(2.5), table.getValueAt(0, 2));
        assertEquals(Integer.valueOf(7), table.getValueAt(0, 3));
        assertTrue(table.editCellAt(0, 1));
        ((JTextField) table.getEditorComponent()).setText("2021-03-05");
        assertTrue(table.getCellEditor().stopCellEditing());
        assertTrue(table.editCellAt(0, 1));
        ((JTextField) table.getEditorComponent()).setText("no date");
        // Text that is not a date makes stopCellEditing return false, so cancelling is needed to
        // leave editing.
        assertFalse(table.getCellEditor().stopCellEditing());
        table.getCellEditor().cancelCellEditing();
        assertTrue(table.getEditorComponent() == null);

        assertTrue(table.getDefaultEditor(Double.class).getTableCellEditorComponent(table, null, false, 0, 2) instanceof DoubleTextField);
        assertTrue(table.getDefaultEditor(Integer.class).getTableCellEditorComponent(table, null, false, 0, 3) instanceof IntegerTextField);
        assertTrue(table.getDefaultEditor(Boolean.class).getTableCellEditorComponent(table, null, false, 0, 4) instanceof JCheckBox);
        // After setBooleanYesNo, Boolean cells are edited with a combo and drawn by a text
        // renderer instead of a check box.
        table.setBooleanYesNo();
        assertTrue(table.getDefaultEditor(Boolean.class).getTableCellEditorComponent(table, Boolean.FALSE, false, 0, 4) instanceof JComboBox);
        assertTrue(table.getDefaultRenderer(Boolean.class) instanceof DefaultTableCellRenderer);
    }

    @Test
    public void typedYesNo()
    {
        Table table = table();
        table.setBooleanYesNo();
        table.setValueAt(Boolean.FALSE, 0, 4);
        String[] typed = {"yes", "maybe"};
        for (int i = 0; i < typed.length; i++)
        {
            assertTrue(table.editCellAt(0, 4));
            JComboBox combo = (JComboBox) table.getEditorComponent();
            JTextField field = ((DefaultComboBoxEditor) combo.getEditor()).getField();
            field.setText(typed[i]);
            field.postActionEvent();
            // "yes" plus Enter ends editing; "maybe" is not a choice, so the editor stays open.
            assertEquals(i > 0, table.isEditing());
        }
        assertEquals(Boolean.TRUE, table.getValueAt(0, 4));
        ((JComboBox) table.getEditorComponent()).setSelectedItem("No");
        assertEquals(Boolean.FALSE, table.getValueAt(0, 4));
    }

    @Test
    public void editingRulesAndActions()
    {
        Table table = table();
        table.getTableModel().setNonEditableColumn(0);
        assertFalse(table.isCellEditable(0, 0));
        table.setEditClickCount(1);
        assertEquals(1, table.getEditClickCount(0, 2));
        table.setEditClickCount(3, 0, 2);
        // A per-cell count set for cell 0,2 overrides the table-wide count of 1.
        assertEquals(3, table.getEditClickCount(0, 2));
        table.setButtonsToEdit(false, true);
        // The first argument governs the left button, as isLeftButtonToEdit shows.
        assertFalse(table.isLeftButtonToEdit());

        final List commands = new ArrayList();
        table.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                commands.add(e.getActionCommand());
            }
        });
        table.setButtonsToEdit(true, false);
        java.awt.Rectangle cell = table.getCellRect(0, 0, true);
        // Column 0 can't be edited, so a double click there fires an action whose expected command
        // "0,0" is the row and column.
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK, cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
        // a double click that starts editing (column 2 edits at 3 clicks, column 3 at 1) is no action
        for (int column = 2; column <= 3; column++)
        {
            cell = table.getCellRect(0, column, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK, cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
        }
        assertEquals("[0,0, 0,3]", commands.toString());
    }

    @Test
    public void possibleValuesAndRenderers()
    {
        Table table = table();
        table.setPossibleColumnValues(0, new Object[]{"a", "b", "c"}, String.class);
        assertTrue(table.editCellAt(0, 0));
        // A list of possible values turns the column's editor into a ComboBox holding those three
        // values.
        ComboBox box = (ComboBox) table.getEditorComponent();
        assertEquals(3, box.getItemCount());
        box.setSelectedIndex(2);
        // Choosing an index in the combo editor stores the item at once, without stopCellEditing.
        assertEquals("c", table.getValueAt(0, 0));

        DefaultTableRenderer named = new DefaultTableRenderer();
        table.setDefaultRenderer(Named.class, named);
        // Lookup by class falls back to an interface: Item implements Named, so the Named renderer
        // serves it, while Date keeps its own renderer.
        assertSame(named, table.getDefaultRenderer(Item.class));
        assertTrue(table.getDefaultRenderer(Date.class) != named);
        // StringBuffer has no renderer of its own and is expected to get the same one as String.
        assertSame(table.getDefaultRenderer(String.class), table.getDefaultRenderer(StringBuffer.class));
        // The Named renderer shows the name "x" of the Item in column 5.
        assertEquals("x", ((DefaultTableRenderer) table.prepareRenderer(table.getCellRenderer(0, 5), 0, 5)).getText());
    }
}
