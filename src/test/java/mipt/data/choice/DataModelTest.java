/*
 * Checks DataModel events in three cases: a single-data model reporting changes, a ListDataModel
 * adding, removing and replacing its data, and a second ListDataModel kept in step through a
 * listener on the first model. Recorder turns each event into a short string, so the order of
 * events can be compared as one list.
 */
package mipt.data.choice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import mipt.data.Data;
import mipt.data.event.DataModelEvent;
import mipt.data.event.DataModelListener;
import mipt.data.event.DefaultDataModel;
import mipt.data.impl.DefaultDataWrapper;
import mipt.data.impl.MapData;

import org.junit.Test;

public class DataModelTest
{
    /** Records the events it gets as "added a", "removed b"... */
    public static class Recorder implements DataModelListener
    {
        public List events = new ArrayList();

        public void dataAdded(DataModelEvent e) {events.add("added " + e.getData().get("name"));}
        public void dataChanged(DataModelEvent e) {events.add("changed " + e.getData().get("name"));}
        public void dataRemoved(DataModelEvent e) {events.add("removed " + e.getData().get("name"));}
    }

    public static MapData data(String name)
    {
        // LinkedHashMap keeps name before size, which is the order that setFields relies on below.
        LinkedHashMap map = new LinkedHashMap();
        map.put("name", name);
        map.put("size", Integer.valueOf(1));
        return new MapData(map);
    }

    @Test
    public void singleModelFiresChanged()
    {
        DefaultDataModel model = new DefaultDataModel(new DefaultDataWrapper(data("a")));
        Recorder recorder = new Recorder();
        model.addDataModelListener(recorder);
        // A changed value returns true and fires a change event. Setting the same value again
        // returns false and fires nothing.
        assertTrue(model.set("b", "name"));
        assertFalse(model.set("b", "name"));
        // The name is still b, so this change is also recorded as changed b.
        assertTrue(model.setInt(2, "size"));
        assertTrue(model.setFields(new Object[]{"c", Integer.valueOf(3)}));
        assertEquals(Arrays.asList(new String[]{"changed b", "changed b", "changed c"}), recorder.events);
        model.removeDataModelListener(recorder);
        // After its removal the listener receives nothing, so the count stays at three.
        model.set("d", "name");
        assertEquals(3, recorder.events.size());
    }

    @Test
    public void listModelAddsAndRemoves()
    {
        ListDataModel model = new ListDataModel();
        Recorder recorder = new Recorder();
        model.addDataModelListener(recorder);
        Data a = data("a"), b = data("b"), c = data("c");
        assertTrue(model.addData(a, null));
        // Adding b before a puts b first in the choice.
        assertTrue(model.addData(b, a));
        // b is already in the model, so adding it again fails.
        assertFalse(model.addData(b, null, true));
        // The anchor is a fresh object that is not in the model, so the add fails.
        assertFalse(model.addData(c, data("x")));
        assertTrue(model.addList(new Data[]{c}));
        assertEquals(Arrays.asList(new String[]{"b", "a", "c"}), model.choice);
        assertSame(a, model.findDataWith("name", "a"));
        assertTrue(model.removeData(b));
        assertFalse(model.removeData(b));
        // Replacing the list fires only added b, with no removal events for a and c.
        model.setAllList(new Data[]{b});
        assertArrayEquals(new Data[]{b}, model.getAllList());
        assertEquals(Arrays.asList(new String[]{"b"}), model.choice);
        assertEquals(Arrays.asList(new String[]{"added a", "added b", "added c", "removed b", "added b"}), recorder.events);
    }

    @Test
    public void updaterMirrorsModel()
    {
        ListDataModel model = new ListDataModel(), mirror = new ListDataModel();
        Recorder recorder = new Recorder();
        mirror.addDataModelListener(recorder);
        // The updater applies the first model's events to the mirror.
        model.addDataModelListener(mirror.getUpdater());
        Data a = data("a"), b = data("b");
        model.addData(a, null);
        model.addData(b, a);
        assertArrayEquals(new Data[]{b, a}, mirror.getAllList());
        ((MapData) a).set("z", "name");
        model.fireModelChanged(DataModelEvent.CHANGE, a, null);
        model.removeData(b);
        assertEquals(Arrays.asList(new String[]{"z"}), mirror.choice);
        // The mirror updated its contents without firing any events to its own listeners.
        assertTrue(recorder.events.isEmpty());
    }
}
