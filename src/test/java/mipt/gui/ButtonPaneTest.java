/*
 * Checks the button row: named buttons chosen by a preset type, action events that carry the
 * pressed button's name, layout constraints for each alignment mode, and the editor and add-remove
 * variants whose buttons enable with a changed flag or a list selection.
 */
package mipt.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

import org.junit.Test;

public class ButtonPaneTest
{
    @Test
    public void pressedButtonName()
    {
        ButtonPane pane = new ButtonPane(ButtonPane.YES_NO_CANCEL);
        final List pressed = new ArrayList();
        pane.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                pressed.add(e.getActionCommand());
            }
        });
        // A real click and a direct fire both reach listeners with the button name as the action
        // command.
        pane.getButton("No").doClick();
        pane.fireActionPerformed("Cancel");
        assertEquals("[No, Cancel]", pressed.toString());
        assertEquals("Yes", pane.getButton("Yes").getText());
        // A name not in the preset gives null.
        assertNull(pane.getButton("OK"));
    }

    @Test
    public void alignments()
    {
        int[] alignments = {ButtonPane.FILL, ButtonPane.NO_FILL_EDGE1, ButtonPane.NO_FILL_CENTER, ButtonPane.NO_FILL_EDGE2};
        // Each entry lists weightx and anchor for Yes, No and Cancel, where 10 is CENTER, 13 EAST
        // and 17 WEST in GridBagConstraints; FILL weights every button, while each edge mode gives
        // all spare width to one end button anchored toward the others.
        String[] expected = {"1.0 10, 1.0 10, 1.0 10", "0.0 10, 0.0 10, 1.0 17", "0.0 10, 0.0 10, 0.0 10", "1.0 13, 0.0 10, 0.0 10"};
        for (int i = 0; i < alignments.length; i++)
        {
            ButtonPane pane = new ButtonPane();
            // Alignment is set before the type, so the buttons are built under it;
            // realignedAsBuilt covers the other order.
            pane.setButtonAlignment(alignments[i]);
            pane.setType(ButtonPane.YES_NO_CANCEL);
            String[] names = {"Yes", "No", "Cancel"};
            StringBuffer result = new StringBuffer();
            for (int j = 0; j < names.length; j++)
            {
                GridBagConstraints con = pane.getConstraints(pane.getButton(names[j]));
                result.append(j > 0 ? ", " : "").append(con.weightx).append(' ').append(con.anchor);
            }
            assertEquals(expected[i], result.toString());
        }
    }

    /**
     * Lays the pane out at the given size and reports each button's bounds, so two panes compare
     * by where their buttons land.
     */
    static String layout(ButtonPane pane, int width, int height)
    {
        pane.setSize(width, height);
        pane.doLayout();
        String[] names = {"Yes", "No", "Cancel"};
        StringBuffer result = new StringBuffer();
        for (int j = 0; j < names.length; j++) result.append(pane.getButton(names[j]).getBounds()).append(' ');
        return result.toString();
    }

    @Test
    public void realignedAsBuilt()
    {
        ButtonPane built = new ButtonPane();
        built.setButtonAlignment(ButtonPane.NO_FILL_EDGE2);
        built.setType(ButtonPane.YES_NO_CANCEL);
        // This pane is aligned after its buttons exist, and updateConstraints reapplies the
        // alignment so its layout matches a pane aligned before building.
        ButtonPane pane = new ButtonPane(ButtonPane.YES_NO_CANCEL);
        pane.setButtonAlignment(ButtonPane.NO_FILL_EDGE2);
        pane.updateConstraints();
        assertEquals(layout(built, 600, 60), layout(pane, 600, 60));

        built = new ButtonPane();
        built.setButtonAlignment(ButtonPane.NO_FILL_EDGE2);
        built.setVertical(true);
        built.setType(ButtonPane.YES_NO_CANCEL);
        // Switching to vertical after building also goes through updateConstraints.
        pane.setVertical(true);
        pane.updateConstraints();
        assertEquals(layout(built, 150, 300), layout(pane, 150, 300));
    }

    @Test
    public void editorPane()
    {
        // Built with false, the pane starts with Apply disabled until setChanged(true).
        EditorButtonPane edit = new EditorButtonPane(false);
        assertFalse(edit.getButton("Apply").isEnabled());
        edit.setChanged(true);
        assertTrue(edit.isChanged());
        assertTrue(edit.getButton("Apply").isEnabled());

        EditorButtonPane view = new EditorButtonPane(true);
        // Built with true, the pane has an Edit button whose component name equals its label.
        assertEquals("Edit", view.getButton("Edit").getName());
        assertFalse(view.isChanged());
    }

    @Test
    public void addRemoveFollowsSelection()
    {
        AddRemoveButtonPane pane = new AddRemoveButtonPane(AddRemoveButtonPane.ADD_EDIT_REMOVE);
        JList list = new JList(new Object[]{"a", "b"});
        // The pane's selection listener enables Edit and Remove only while the list has a
        // selection; Add stays enabled either way.
        list.addListSelectionListener(pane.initSelectionListener());
        list.setSelectedIndex(1);
        assertTrue(pane.getButton("Edit").isEnabled());
        assertTrue(pane.getButton("Remove").isEnabled());
        list.clearSelection();
        assertFalse(pane.getButton("Edit").isEnabled());
        assertFalse(pane.getButton("Remove").isEnabled());
        assertTrue(pane.getButton("Add").isEnabled());
    }
}
