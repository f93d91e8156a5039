/*
 * Checks the combo and list data managers, and a single-choice wrapper over them, using Rec
 * records and the Rec.Events recorder. Each assertion reads Events.toString, which also empties
 * the record, so it sees only the events since the previous read; lone toString calls just discard
 * events. The tests cover selection, act requests on Enter or double click, model additions and
 * removals, renaming, and how ignored records and types enable a choice button.
 */
package mipt.gui.data.choice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;

import mipt.data.Data;
import mipt.data.choice.DefaultSingleDataChoice;
import mipt.gui.data.choice.combo.ComboManager;
import mipt.gui.data.choice.list.ListManager;

import org.junit.Test;

public class ManagersTest
{
    /**
     * JUnit makes a fresh test object for each test method, so these records start with their
     * original names every time.
     */
    Rec a = new Rec("person", "a", 1), b = new Rec("person", "b", 2), c = new Rec("group", "c", 3);

    @Test
    public void comboManager()
    {
        ComboManager manager = new ComboManager();
        Rec.Events events = new Rec.Events();
        manager.getSelector().addSelectListener(events);
        manager.getActor().addActListener(events);
        manager.getModel().addDataModelListener(events);
        manager.getModel().addList(new Data[]{a, b});
        // Adding the first records selects a before the added events, and the manager is expected
        // as the source of both the selection and the first addition.
        assertEquals("[selected a, added a, added b]", events.toString());
        assertSame(manager, events.sources.get(0));
        assertSame(manager, events.sources.get(1));
        manager.getChooser().setChosenData(b);
        assertEquals("[selected b]", events.toString());
        // Enter with the chosen record's name in the field asks to act on b.
        manager.getTextField().postActionEvent();
        assertEquals("[act b]", events.toString());
        manager.getTextField().setText("a");
        manager.getTextField().postActionEvent();
        assertSame(a, manager.getChooser().getChosenData());
        manager.getTextField().setText("none");
        manager.getTextField().postActionEvent();
        // A name that no record has clears the choice.
        assertNull(manager.getChooser().getChosenData());
        events.toString();
        // a is already in the model, so adding it again fails.
        assertFalse(manager.getModel().addData(a, null, true));
        // c is placed before a: the list goes from [a, b] to [c, a, b], and removing b leaves [c,
        // a].
        assertTrue(manager.getModel().addData(c, a));
        assertTrue(manager.getModel().removeData(b));
        assertEquals("[added c, removed b]", events.toString());
        assertArrayEquals(new Data[]{c, a}, manager.getModel().getAllList());
        a.setName("a2");
        manager.getChooser().setChosenData(a);
        a.setName("a3");
        // The field keeps the old name until the updater is told that the record changed.
        manager.getModel().getUpdater().dataChanged(new mipt.data.event.DataModelEvent(this, a));
        assertEquals("a3", manager.getTextField().getText());
    }

    @Test
    public void comboEnterActsOnTypedRecord()
    {
        ComboManager manager = new ComboManager();
        manager.getModel().addList(new Data[]{a, b});
        manager.getChooser().setChosenData(b);
        Rec.Events events = new Rec.Events();
        manager.getSelector().addSelectListener(events);
        manager.getActor().addActListener(events);
        manager.getTextField().setText("a");
        manager.getTextField().postActionEvent();
        // Enter on typed text selects the matching record and then fires act for it.
        assertEquals("[selected a, act a]", events.toString());
        // a field set later acts on Enter too
        manager.setTextField(new JTextField());
        manager.getTextField().setText("b");
        manager.getTextField().postActionEvent();
        assertEquals("[selected b, act b]", events.toString());
    }

    @Test
    public void listClickSelectsOnceAndEmptyListActsOnNothing()
    {
        ListManager manager = new ListManager();
        Rec.Events events = new Rec.Events();
        manager.getSelector().addSelectListener(events);
        manager.getActor().addActListener(events);
        JList list = manager.getList();
        list.setSize(100, 100);
        // A double click on the still empty list is expected to record no event; the list is sized
        // by hand because it is not in a frame.
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
        manager.getModel().addList(new Data[]{a, b});
        Rectangle cell = list.getCellBounds(1, 1);
        // Sends MOUSE_PRESSED then MOUSE_RELEASED, the two ids in this range; the whole press and
        // release gives one selection event.
        for (int id = MouseEvent.MOUSE_PRESSED; id <= MouseEvent.MOUSE_RELEASED; id++)
            list.dispatchEvent(new MouseEvent(list, id, 0, MouseEvent.BUTTON1_DOWN_MASK, cell.x + 1, cell.y + 1, 1, false, MouseEvent.BUTTON1));
        assertEquals("[selected [b]]", events.toString());
    }

    @Test
    public void listManager()
    {
        ListManager manager = new ListManager();
        Rec.Events events = new Rec.Events();
        manager.getSelector().addSelectListener(events);
        manager.getActor().addActListener(events);
        manager.getModel().addList(new Data[]{a, b, c});
        manager.getListSelector().selectList(new Data[]{a, c});
        assertEquals("[selected [a, c]]", events.toString());
        assertArrayEquals(new Data[]{a, c}, manager.getListChooser().getChosenList());
        manager.getListSelector().selectAll();
        assertEquals("[selected [a, b, c]]", events.toString());
        manager.getList().setSelectedIndex(1);
        assertEquals("selected [b]", events.list.get(events.list.size() - 1));
        events.toString();
        manager.setSingleChoiceMode(true);
        assertTrue(manager.isSingleChoiceMode());
        manager.getSelector().selectData(c);
        // In single-choice mode the event still reports a list, here of one record.
        assertEquals("[selected [c]]", events.toString());
        Rectangle cell = manager.getList().getCellBounds(0, 0);
        manager.getList().dispatchEvent(new MouseEvent(manager.getList(), MouseEvent.MOUSE_CLICKED, 0,
            MouseEvent.BUTTON1_DOWN_MASK, cell.x + 1, cell.y + 1, 2, false, MouseEvent.BUTTON1));
        assertEquals("[act a]", events.toString());
        // A point just below the first cell falls in the second one, which holds b.
        assertSame(b, manager.getDataAt(cell.x + 1, cell.y + cell.height + 1));
        manager.getModel().removeData(c);
        // Removing the chosen record clears the choice.
        assertNull(manager.getChooser().getChosenData());
        manager.setShowIcon(true);
    }

    static class Choice extends DefaultSingleDataChoice
    {
        Choice(mipt.data.choice.DataManager manager) {super(manager);}

        /**
         * Enables or disables a control given to addChoiceControl; the test passes only JButtons.
         */
        protected void enableControl(Object control, boolean enable)
        {
            ((JButton) control).setEnabled(enable);
        }
    }

    @Test
    public void singleChoiceOverManager()
    {
        ListManager manager = new ListManager();
        manager.getModel().addList(new Data[]{a, b, c});
        Choice choice = new Choice(manager);
        // Wrapping the manager in a choice is expected to switch it to single-choice mode.
        assertTrue(manager.isSingleChoiceMode());
        JButton ok = new JButton("OK");
        choice.addChoiceControl(ok);
        assertFalse(ok.isEnabled());
        choice.addIgnoreData(b);
        // b is ignored by identity and c by its type "group"; choosing either one disables OK.
        choice.addIgnoreDataType("group");
        Rec.Events events = new Rec.Events();
        choice.addSelectListener(events);
        choice.selectData(a);
        assertTrue(ok.isEnabled());
        // Clicking the enabled control fires selected to the choice's listeners; selectData alone
        // records nothing, as the untyped selection below leaves no event.
        ok.doClick();
        assertEquals("[selected a]", events.toString());
        choice.selectData(b);
        assertFalse(ok.isEnabled());
        // With the ignored b chosen this fires nothing, as the later "[selected c]" shows.
        choice.fireSelected();
        choice.selectData(c);
        assertFalse(ok.isEnabled());
        Rec untyped = new Rec(null, "u", 4);
        // A record with a null type is not caught by the type filter, so OK turns on.
        manager.getModel().addData(untyped, null);
        choice.selectData(untyped);
        assertTrue(ok.isEnabled());
        choice.removeIgnoreItems();
        choice.selectData(c);
        assertTrue(ok.isEnabled());
        assertSame(c, choice.getChosenData());
        ok.doClick();
        assertEquals("[selected c]", events.toString());

        Choice other = new Choice(manager);
        JButton apply = new JButton("Apply");
        other.addChoiceControl(apply);
        // Moving the first choice to another manager is expected not to disturb the second choice
        // on the old one: selecting b still enables Apply.
        choice.setDataManager(new ListManager());
        other.selectData(b);
        assertTrue(apply.isEnabled());
    }
}
