/*
 * Checks that TreeManager and its TreeChoiceModel build a tree of records from parent links, keep
 * sibling order and report adds, removes, selections, actions and renames to a Rec.Events
 * listener. As in the table tests, Events.toString reports only what was logged since its previous
 * call. Renaming goes through the tree's in-place editor and changes the record object itself,
 * which stays in its place in the tree.
 */
package mipt.gui.data.choice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

import mipt.data.Data;
import mipt.gui.choice.DefaultTreeEditor;
import mipt.gui.data.choice.tree.TreeChoiceModel;
import mipt.gui.data.choice.tree.TreeManager;

import org.junit.Test;

public class TreeManagerTest
{
    /**
     * Values 1, 2 and 3 let findDataWith look a record up by its "value" field.
     */
    Rec top = new Rec("person", "top", 1), child = new Rec("person", "child", 2), first = new Rec("person", "first", 3);

    static TreeManager manager()
    {
        TreeManager manager = new TreeManager();
        return manager;
    }

    @Test
    public void dataAsTree()
    {
        TreeManager manager = manager();
        TreeChoiceModel model = (TreeChoiceModel) manager.getModel();
        Rec.Events events = new Rec.Events();
        model.addDataModelListener(events);
        assertTrue(model.addData(top, null));
        assertTrue(model.addData(child, top));
        // Adds first under top next to child. The false flag puts it before child, so top's
        // children become first, child.
        assertTrue(model.addData(first, top, child, false));
        assertEquals("[added top, added child, added first]", events.toString());
        assertArrayEquals(new Data[]{first, child}, model.getChildren(top));
        assertSame(top, model.getParent(child));
        assertSame(child, model.findDataWith("value", Integer.valueOf(2)));
        // getAllList walks the tree depth-first: the parent comes first, then its children in
        // order.
        assertArrayEquals(new Data[]{top, first, child}, model.getAllList());
        assertEquals(3, model.getCount());
        assertTrue(model.removeData(first));
        assertEquals("[removed first]", events.toString());
        // Only top is visible, because getRowCount counts visible rows and top was never expanded.
        assertEquals(1, manager.getTree().getRowCount());
    }

    @Test
    public void selectActAndRename()
    {
        TreeManager manager = manager();
        TreeChoiceModel model = (TreeChoiceModel) manager.getModel();
        model.addList(new Data[]{top});
        model.addData(child, top);
        // Expanding top makes child row 1, which the click below needs.
        manager.getTree().expandRow(0);
        Rec.Events events = new Rec.Events();
        manager.getSelector().addSelectListener(events);
        manager.getActor().addActListener(events);
        manager.addRenameListener(events);
        manager.getSelector().selectData(child);
        assertEquals("[selected [child]]", events.toString());
        manager.setSingleChoiceMode(true);
        events.toString();
        // Choosing row 0 in the JTree is reported as a selection of top.
        manager.getTree().setSelectionRow(0);
        assertEquals("[selected top]", events.toString());
        Rectangle row = manager.getTree().getRowBounds(1);
        // In the tree a left-button double click fires the action; the table tests use the right
        // button.
        manager.getTree().dispatchEvent(new MouseEvent(manager.getTree(), MouseEvent.MOUSE_CLICKED, 0, 0,
            row.x + 2, row.y + 2, 2, false, MouseEvent.BUTTON1));
        assertEquals("[act child]", events.toString());

        manager.getSelector().selectData(child);
        events.toString();
        // startEditing opens the editor on the selected record, child.
        assertTrue(manager.startEditing());
        JTextField field = (JTextField) ((DefaultTreeEditor) manager.getTree().getCellEditor()).getRealEditor().getComponent();
        assertEquals("child", field.getText());
        field.setText("kid");
        assertTrue(manager.getTree().stopEditing());
        // The rename changes the record object itself, and it keeps its place as top's first
        // child.
        assertEquals("kid", child.getName());
        assertSame(child, model.getChildren(top)[0]);
        assertEquals("[renamed kid]", events.toString());

        // setAllList replaces the whole content, and then top becomes first's child.
        model.setAllList(new Data[]{first});
        model.addData(top, first);
        assertArrayEquals(new Data[]{first, top}, model.getAllList());
        manager.getSelector().selectData(top);
        // The test expects a null selection to be reported before top's.
        assertEquals("[selected null, selected top]", events.toString());
        assertTrue(manager.startEditing());
        // The same text field is used again, since the tree's editor keeps its component between
        // edits.
        field.setText("new top");
        assertTrue(manager.getTree().stopEditing());
        assertEquals("[renamed new top]", events.toString());
        model.removeAll();
        // After removeAll nothing is chosen.
        assertNull(manager.getChooser().getChosenData());
    }
}
