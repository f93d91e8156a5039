/*
 * Checks the Swing choice controls inside visible frames: a list, a tree, a combo box and a table
 * cell editor. It covers how Viewable items are drawn with their name, font style and icon, which
 * clicks fire actions, how typed text maps back to items, and how a converter changes values
 * before and after a cell edit.
 */
package mipt.gui.choice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import mipt.gui.Viewable;

import org.junit.Test;

public class ChoiceControlsTest
{
    /**
     * Viewable test item whose font is always italic and whose icon is the look-and-feel
     * open-folder icon for 1 and the closed-folder icon for any other value.
     */
    static class Item implements Viewable
    {
        String name;

        Item(String name) {this.name = name;}
        public String getName() {return name;}
        public void setName(String name) {this.name = name;}
        public int getFontStyle() {return Font.ITALIC;}
        public Icon getIcon(int whatIcon) {return UIManager.getIcon(whatIcon == 1 ? "Tree.openIcon" : "Tree.closedIcon");}
    }

    /**
     * Puts the component in a visible frame inside a scroll pane, so it is laid out and can take
     * dispatched events.
     */
    static void show(java.awt.Component c)
    {
        JFrame frame = new JFrame();
        frame.getContentPane().add(new JScrollPane(c));
        frame.setSize(300, 200);
        frame.setVisible(true);
    }

    @Test
    public void listWithRendererAndAction()
    {
        Item one = new Item("one");
        List list = new List(new Object[]{one, "two"});
        show(list);
        DefaultListRenderer renderer = (DefaultListRenderer) list.getCellRenderer();
        renderer.setShowIcon(true);
        JLabel label = (JLabel) renderer.getListCellRendererComponent(list, one, 0, false, false);
        assertEquals("one", label.getText());
        // The list renderer draws the item with its icon 0, its name as text and its italic style.
        assertSame(one.getIcon(0), label.getIcon());
        assertTrue(label.getFont().isItalic());
        final ArrayList commands = new ArrayList();
        list.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                commands.add(e.getActionCommand());
            }
        });
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 7, 2, false, MouseEvent.BUTTON1));
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 7, 1, false, MouseEvent.BUTTON1));
        // Only the two-click event fires; its expected command "5,7" matches the click's x and y.
        assertEquals("[5,7]", commands.toString());
        Iterator iter = list.iterator();
        iter.next();
        // Removing through the iterator is expected to remove from the list model, leaving only
        // "two".
        iter.remove();
        assertEquals("two", iter.next());
        assertEquals(1, list.getModel().getSize());
    }

    @Test
    public void treeIconsAndRename()
    {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(null);
        Item folder = new Item("folder");
        TreeModel model = new TreeModel(root);
        Tree tree = new Tree(model);
        tree.setRootVisible(false);
        show(tree);
        DefaultMutableTreeNode folderNode = new DefaultMutableTreeNode(folder);
        tree.insertNodeInto(folderNode, root, 0);
        tree.insertNodeInto(new DefaultMutableTreeNode("leaf"), folderNode, 0);
        // Inserting at index 0 pushes the folder node to index 1, which nodeIndexOf finds by user
        // object.
        tree.insertNodeInto(new DefaultMutableTreeNode("first"), root, 0);
        assertSame(folderNode, tree.nodeOf(folder));
        assertEquals(1, model.nodeIndexOf(root, folder));
        assertEquals(-1, model.nodeIndexOf(root, null));
        // Counts folder, leaf and first, not the root.
        assertEquals(3, model.getTotalChildCount());
        Iterator nodes = model.iterator();
        nodes.next();
        assertSame(folderNode, nodes.next());

        JLabel closed = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, folderNode, false, false, false, 1, false);
        assertSame(folder.getIcon(0), closed.getIcon());
        // The expanded flag chooses the icon: 0 when collapsed, 1 when expanded.
        JLabel open = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, folderNode, false, true, false, 1, false);
        assertSame(folder.getIcon(1), open.getIcon());
        assertEquals("folder", open.getText());

        tree.setEditable(true);
        tree.setSelectionPath(new javax.swing.tree.TreePath(folderNode.getPath()));
        assertTrue(tree.startEditingSelected());
        assertTrue(tree.getCellEditor() instanceof DefaultTreeEditor);
        ((JTextField) ((DefaultTreeEditor) tree.getCellEditor()).getRealEditor().getComponent()).setText("renamed");
        assertTrue(tree.stopEditing());
        // assertEquals compares against a String, so the edit replaced the Item user object with
        // the typed text rather than renaming the Item.
        assertEquals("renamed", folderNode.getUserObject());
    }

    @Test
    public void comboWithConvertingEditor()
    {
        Item a = new Item("alpha"), b = new Item("beta");
        ComboBox box = new ComboBox(new Object[]{a, b});
        box.setEditable(true);
        show(box);
        box.setSelectedItem(b);
        assertEquals("beta", box.getField().getText());
        box.getField().setText("alpha");
        // Enter maps typed text back to the item with that name, so the selection is the Item a,
        // not the string.
        box.getField().postActionEvent();
        assertSame(a, box.getSelectedItem());
        box.getField().setText("gamma");
        box.getField().postActionEvent();
        // Text that names no item clears the selection but leaves the items in place, with b still
        // at index 1.
        assertNull(box.getSelectedItem());
        assertEquals(1, box.getIndexOf(b));
        b.setName("beta2");
        box.setSelectedItem(b);
        b.setName("beta3");
        // After the rename the field would show stale text; itemUpdated is expected to refresh it
        // to "beta3".
        box.itemUpdated(b);
        assertEquals("beta3", box.getField().getText());

        javax.swing.JComboBox plain = new javax.swing.JComboBox(new Object[]{a, b});
        plain.setEditable(true);
        plain.setEditor(new DefaultComboBoxEditor());
        show(plain);
        plain.setSelectedItem(b);
        ((JTextField) plain.getEditor().getEditorComponent()).postActionEvent();
        // DefaultComboBoxEditor also works in a plain JComboBox: Enter on the shown name keeps the
        // Item b selected.
        assertSame(b, plain.getSelectedItem());
    }

    @Test
    public void convertingCellEditorInTable()
    {
        Table table = new Table(new Object[][]{{"a"}}, new Object[]{"S"});
        show(table);
        ConvertingCellEditor editor = new ConvertingCellEditor(new JTextField());
        table.getColumnModel().getColumn(0).setCellEditor(editor);
        assertTrue(table.editCellAt(0, 0));
        ((JTextField) table.getEditorComponent()).setText("b");
        assertTrue(editor.stopCellEditing());
        // With no converter the typed text is stored unchanged.
        assertEquals("b", table.getValueAt(0, 0));

        editor.setConverter(new ConvertingCellEditor.EditorConverter()
        {
            public Object convertValueBeforeEdit(Object value, ConvertingCellEditor source)
            {
                // Returning null means no conversion, so for "b" the editor shows the raw value.
                return value.equals("b") ? null : "<" + value + ">";
            }

            public Object convertValueAfterEdit(Object value, ConvertingCellEditor source)
            {
                // FORBID refuses to finish the edit, and null stores the typed text as it is.
                return value.equals("") ? ConvertingCellEditor.FORBID : value.equals("keep") ? null : value + "!";
            }
        });
        assertTrue(table.editCellAt(0, 0));
        assertEquals("b", ((JTextField) table.getEditorComponent()).getText());
        ((JTextField) table.getEditorComponent()).setText("");
        // Empty text is converted to FORBID, so stopCellEditing returns false and the edit stays
        // open.
        assertTrue(!editor.stopCellEditing());
        ((JTextField) table.getEditorComponent()).setText("keep");
        assertTrue(editor.stopCellEditing());
        assertEquals("keep", table.getValueAt(0, 0));
        assertTrue(table.editCellAt(0, 0));
        // Before the edit, the stored "keep" is shown as "<keep>".
        assertEquals("<keep>", ((JTextField) table.getEditorComponent()).getText());
        ((JTable) table).getCellEditor().cancelCellEditing();
    }
}
