/*
 * Checks that TableManager shows records from its model as table rows, with one column per
 * TableField. The tests also check that selections and actions reach listeners, that cell edits go
 * through a TableEditListener, that header presses sort through a TableSorter, and that reference
 * fields show nested records. Each test builds a fresh manager and drives it with synthetic mouse
 * events or direct editor calls. It then checks the model's list, the table's cell values and the
 * events logged by Rec.Events. The assertions treat Events.toString as draining: each call reports
 * only what was logged since the previous call.
 */
package mipt.gui.data.choice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.LinkedHashMap;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

import mipt.data.Data;
import mipt.data.impl.ComparableDataList;
import mipt.data.impl.MapData;
import mipt.gui.choice.ConvertingCellEditor;
import mipt.gui.choice.Table;
import mipt.gui.data.choice.table.TableEditListener;
import mipt.gui.data.choice.table.TableField;
import mipt.gui.data.choice.table.TableManager;
import mipt.gui.data.choice.table.TableSorter;
import mipt.gui.data.choice.table.ref.ListRefTableField;
import mipt.gui.data.choice.table.ref.RefComboBoxRenderer;
import mipt.gui.data.choice.table.ref.RefTableChoiceModel;
import mipt.gui.data.choice.table.ref.RefTableField;
import mipt.gui.data.choice.table.ref.RefTableRenderer;

import org.junit.Test;

public class TableManagerTest
{
    /**
     * Values 3, 1 and 2 run against name order, so sorting by value gives b, c, a. JUnit builds a
     * new test instance for each test method, so referenceColumns can change a without affecting
     * the other tests.
     */
    Rec a = new Rec("person", "a", 3), b = new Rec("person", "b", 1), c = new Rec("person", "c", 2);

    /**
     * Column 0 shows the "name" field and column 1 shows the "value" field, which is how the tests
     * below index cells.
     */
    static TableManager manager()
    {
        TableManager manager = new TableManager();
        manager.getModel();
        manager.setFields(new TableField[]{new TableField("name", "Name"), new TableField("value", "Value")});
        return manager;
    }

    /**
     * Sends a double click (click count 2) with the given button, one pixel inside the top-left
     * corner of the row's first cell.
     */
    static void click(Table table, int row, int button)
    {
        Rectangle cell = table.getCellRect(row, 0, true);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 1, cell.y + 1, 2, false, button));
    }

    @Test
    public void rowsSelectAndAct()
    {
        TableManager manager = manager();
        Rec.Events events = new Rec.Events();
        manager.getSelector().addSelectListener(events);
        manager.getActor().addActListener(events);
        manager.getModel().addList(new Data[]{a, b, c});
        // Rows follow addList order: row 1 is b, and row 2, column 1 is c's value, 2.
        assertEquals("b", manager.getTable().getValueAt(1, 0));
        assertEquals(Integer.valueOf(2), manager.getTable().getValueAt(2, 1));
        // In multi-choice mode the listener gets one event carrying the whole selected list.
        manager.getListSelector().selectList(new Data[]{a, c});
        assertEquals("[selected [a, c]]", events.toString());
        manager.setSingleChoiceMode(true);
        // This bare call discards whatever switching modes logged, so the next assertion sees only
        // the new selection.
        events.toString();
        manager.getSelector().selectData(b);
        // In single-choice mode a selection is reported as one record, not as a list.
        assertEquals("[selected b]", events.toString());
        // The selection event's source is the manager itself.
        assertSame(manager, events.sources.get(1));
        // A right-button double click on row 2 fires an action on c.
        click(manager.getTable(), 2, MouseEvent.BUTTON3);
        assertEquals("[act c]", events.toString());
        // The point lies 5 pixels below the bottom of the three rows (with a row height of 16, y =
        // 53 while the rows end at 48), so no row is hit and no event is expected.
        manager.getTable().dispatchEvent(new MouseEvent(manager.getTable(), MouseEvent.MOUSE_CLICKED, 0, 0, 1,
            3 * manager.getTable().getRowHeight() + 5, 2, false, MouseEvent.BUTTON3));
        assertEquals("[]", events.toString());
        manager.getModel().removeData(b);
        assertArrayEquals(new Data[]{a, c}, manager.getModel().getAllList());
        // getDataAt maps a pixel point to a row: y = rowHeight + 1 falls in row 1, which holds c
        // once b is gone.
        assertSame(c, manager.getDataAt(1, manager.getTable().getRowHeight() + 1));
    }

    @Test
    public void editThroughListener()
    {
        TableManager manager = manager();
        // getDataField turns the stored value into the editor's text, so "b" shows as "B" and null
        // stays null. changeDataField either stores the typed value under the field's name or
        // rejects empty text.
        manager.setEditListener(new TableEditListener()
        {
            public Object getDataField(TableField field, Object cellValue)
            {
                return cellValue == null ? null : cellValue.toString().toUpperCase();
            }

            public Object changeDataField(Data data, TableField field, Object newValue)
            {
                // Returning FORBID makes stopCellEditing fail, so the editor stays open with the
                // rejected text.
                if (newValue.equals("")) return ConvertingCellEditor.FORBID;
                ((MapData) data).set(newValue, field.name);
                return newValue;
            }
        });
        manager.getModel().addList(new Data[]{a, b});
        Rec.Events events = new Rec.Events();
        manager.getModel().addDataModelListener(events);
        // the edited row's record changes, whatever other rows are selected
        manager.getListSelector().selectList(new Data[]{a, b});
        Table table = manager.getTable();
        // A ConvertingCellEditor on column 0 is what routes the edit through the listener above.
        manager.setFieldCellEditor(0, new ConvertingCellEditor(new JTextField()));
        assertTrue(table.editCellAt(1, 0));
        JTextField field = (JTextField) table.getEditorComponent();
        assertEquals("B", field.getText());
        field.setText("");
        // Empty text is forbidden, so stopping the edit returns false.
        assertTrue(!table.getCellEditor().stopCellEditing());
        field.setText("bb");
        // "bb" is stored as typed. getDataField's upper-casing applies only to what the editor
        // shows.
        assertTrue(table.getCellEditor().stopCellEditing());
        assertEquals("bb", b.get("name"));
        assertEquals("a", a.get("name"));
        assertEquals("bb", table.getValueAt(1, 0));
        // The model listener expects two change events for the edited record, logged as b and then
        // bb.
        assertEquals("[changed b, changed bb]", events.toString());
    }

    @Test
    public void sortByHeader()
    {
        TableManager manager = manager();
        // With a sorter installed, presses on a column header reorder the model's own list, not
        // just the view.
        manager.setSorter(new TableSorter());
        manager.getModel().addList(new Data[]{a, b, c});
        ConvertingCellEditor editor = new ConvertingCellEditor(new JTextField());
        manager.setFieldCellEditor(0, editor);
        JTableHeader header = manager.getTable().getTableHeader();
        Rectangle value = header.getHeaderRect(1);
        // A press 2 pixels inside the "Value" header, reused below to sort the same column again.
        MouseEvent press = new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0, 0, value.x + 2, 2, 1, false, MouseEvent.BUTTON1);
        header.dispatchEvent(press);
        // The first press sorts by value in ascending order: b=1, c=2, a=3.
        assertArrayEquals(new Data[]{b, c, a}, manager.getModel().getAllList());
        assertEquals("a", manager.getTable().getValueAt(2, 0));
        header.dispatchEvent(press);
        // The second press reverses the order: a=3, c=2, b=1.
        assertArrayEquals(new Data[]{a, c, b}, manager.getModel().getAllList());
        Rec d = new Rec("person", "d", 0);
        manager.getModel().addData(d, null);
        // addData with a null position appends d at the end and does not re-sort, even though its
        // value 0 breaks the descending order.
        assertArrayEquals(new Data[]{a, c, b, d}, manager.getModel().getAllList());
        manager.getModel().removeData(c);
        header.dispatchEvent(press);
        // The third press switches back to ascending order: d=0, b=1, a=3.
        assertArrayEquals(new Data[]{d, b, a}, manager.getModel().getAllList());
        // The editor set on column 0 is still in place after sorting.
        assertSame(editor, manager.getTable().getCellEditor(0, 0));
    }

    @Test
    public void referenceColumns()
    {
        // a's "home" is a record with a street and a "city" reference to another record, and
        // "friends" is a list of b and c.
        LinkedHashMap city = new LinkedHashMap();
        city.put("title", "Tver");
        MapData tver = new MapData(city);
        LinkedHashMap house = new LinkedHashMap();
        house.put("street", "Main");
        house.put("city", tver);
        MapData home = new MapData(house);
        a.set(home, "home");
        a.set(new ComparableDataList(new Data[]{b, c}), "friends");

        TableManager manager = new TableManager();
        manager.setModel(new RefTableChoiceModel(manager));
        RefTableField street = new RefTableField("home", "Street", "house", "street");
        // Column 0 has a null field and shows the row's record itself. Column 1 shows home, column
        // 2 follows home and then its city, and column 3 holds the friends list.
        manager.setFields(new TableField[]{new RefTableField(null, "Person"), street,
            new RefTableField("home", "City", "house", new RefTableField("city", "City", "city")),
            new ListRefTableField("friends", "Friends")});
        manager.getModel().addData(a, null);
        Table table = manager.getTable();
        // Cells hold records, not text: home for column 1 and tver for column 2.
        assertSame(a, table.getValueAt(0, 0));
        assertSame(home, table.getValueAt(0, 1));
        assertSame(tver, table.getValueAt(0, 2));
        manager.getModel().addData(b, null);
        // b has no home, so the nested column yields null instead of failing.
        assertNull(table.getValueAt(1, 2));
        assertTrue(table.getValueAt(0, 3) instanceof mipt.data.DataSet);
        // With these fields set, rows are expected to be at least two text lines tall.
        assertTrue(table.getRowHeight() >= 2 * table.getFontMetrics(table.getFont()).getHeight());
        manager.setFieldCellRenderer(1, new RefTableRenderer());
        // RefTableRenderer displays the street field of the home record, "Main".
        assertEquals("Main", ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1)).getText());
        // Changing dataField on the existing field object takes effect at the next render, with no
        // call to setFields. Pointing it at "city" renders the nested record as "[Tver]".
        street.dataField = "city";
        assertEquals("[Tver]", ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1)).getText());
        street.dataField = "street";
        manager.setFieldCellRenderer(0, new RefTableRenderer());
        // For the null-field column the renderer shows the record's own name.
        assertEquals("a", ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0)).getText());
        RefComboBoxRenderer combo = new RefComboBoxRenderer();
        // Installs a combo-box editor on column 1 that offers home as its only choice and draws
        // items with combo.
        manager.setPossibleColumnValues(1, new Object[]{home}, combo);
        assertEquals("Main", ((JLabel) combo.getListCellRendererComponent(new JList(), home, 0, false, false)).getText());
        // The column's editor is a ConvertingCellEditor wrapping a JComboBox that uses the
        // renderer passed above.
        assertSame(combo, ((JComboBox) ((ConvertingCellEditor) table.getColumnModel().getColumn(1).getCellEditor()).getComponent()).getRenderer());
    }
}
