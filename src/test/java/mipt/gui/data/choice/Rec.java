/*
 * Test record stored in a LinkedHashMap-backed MapData with a name and an Integer value, plus a
 * recorder that turns manager events into short strings. Because toString returns the name,
 * recorded text reads "selected a"; list events are expanded to their record lists.
 */
package mipt.gui.data.choice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import mipt.common.Named;
import mipt.data.choice.event.DataActListener;
import mipt.data.choice.event.DataRenameListener;
import mipt.data.choice.event.DataSelectListener;
import mipt.data.event.DataEvent;
import mipt.data.event.DataModelEvent;
import mipt.data.event.DataModelListener;
import mipt.data.impl.MapData;

/** Test record with a name and a value, and a recorder of the events of managers. */
public class Rec extends MapData implements Named
{
    /**
     * Returned by getType; the choice tests ignore records by this value, and null means untyped.
     */
    String type;

    public Rec(String type, String name, int value)
    {
        // A LinkedHashMap keeps the fields in insertion order.
        super(new LinkedHashMap());
        this.type = type;
        fields.put("name", name);
        fields.put("value", Integer.valueOf(value));
    }

    public String getType() {return type;}
    public String getName() {return getString("name");}
    public void setName(String name) {set(name, "name");}
    public String toString() {return getName();}

    /** Records events as "selected a", "act a", "added a" ..., lists as "selected [a, b]". */
    public static class Events implements DataSelectListener, DataActListener, DataRenameListener, DataModelListener
    {
        public List list = new ArrayList();
        /**
         * Holds every event source in arrival order and, unlike list, is never cleared.
         */
        public List sources = new ArrayList();

        void add(String kind, DataEvent e)
        {
            sources.add(e.getSource());
            // Both list event kinds carry an array; Arrays.asList gives it the "[a, c]" text form,
            // while other events use their single record.
            Object data = e instanceof mipt.gui.data.choice.event.DataListChoiceEvent
                ? java.util.Arrays.asList(((mipt.gui.data.choice.event.DataListChoiceEvent) e).getDataList())
                : e instanceof mipt.data.event.DataListEvent
                ? java.util.Arrays.asList(((mipt.data.event.DataListEvent) e).getDataList()) : e.getData();
            list.add(kind + " " + data);
        }

        public void selected(DataEvent e) {add("selected", e);}
        public void actRequired(DataEvent e) {add("act", e);}
        public void renamed(DataEvent e) {add("renamed", e);}
        public void dataAdded(DataModelEvent e) {add("added", e);}
        public void dataChanged(DataModelEvent e) {add("changed", e);}
        public void dataRemoved(DataModelEvent e) {add("removed", e);}

        public String toString()
        {
            // Reading the record empties it, so each assertion sees only the events since the
            // previous call.
            String s = list.toString();
            list.clear();
            return s;
        }
    }
}
