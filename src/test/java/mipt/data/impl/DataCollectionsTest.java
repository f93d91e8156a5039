/*
 * Exercises the collections that hold records: a set, a searchable list, a list that reports
 * distinct field values and can be copied, and an agent that reads and writes several records as
 * one. Every record comes from the data helper, a three-field array record reached by name or by
 * position in NAMES order, so position 0 is name, 1 is size and 2 is flag. The assertions pin down
 * equality by content, search by field, copying, and how the agent treats fields whose values
 * differ between records.
 */
package mipt.data.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import mipt.data.Data;
import mipt.data.DataFinder;

import org.junit.Test;

public class DataCollectionsTest
{
    /**
     * Field order shared by every record the helper builds; positional lookups such as
     * findArrayWith(2, ...) depend on it.
     */
    static final List NAMES = Arrays.asList(new String[]{"name", "size", "flag"});

    static ArrayData data(String name, int size, boolean flag)
    {
        return new ArrayData(new Object[]{name, Integer.valueOf(size), Boolean.valueOf(flag)}, NAMES);
    }

    @Test
    public void findInSetsAndLists()
    {
        ArrayData a = data("a", 1, true), b = data("b", 2, false), c = data("c", 1, false);
        DataSet set = new DataSet();
        set.add(new Data[]{a, b});
        assertTrue(set.contains(b));
        assertTrue(set.remove(b));
        assertArrayEquals(new Data[]{a}, set.toArray());

        DataList list = new DataList(new Data[]{a, b, c});
        DataFinder finder = list;
        assertSame(b, finder.findDataWith("name", "b"));
        // a and c both have size 1 and come back in list order; b, with size 2, is left out.
        assertArrayEquals(new Data[]{a, c}, finder.findArrayWith("size", Integer.valueOf(1)));
        // Position 2 is flag, which is false in b and c.
        assertArrayEquals(new Data[]{b, c}, list.findArrayWith(2, Boolean.FALSE));
        assertSame(c, list.findDataWith(0, "c"));
        assertNull(list.findDataWith("name", "z"));
        assertEquals(2, list.indexOfDataWith("name", "c"));
        // A freshly built record equal by content is found at index 1, so lookup matches by equals
        // rather than identity; with one match, first and last index agree.
        assertEquals(1, list.indexOf(data("b", 2, false)));
        assertEquals(1, list.lastIndexOf(data("b", 2, false)));
        // Inserting b at the front and removing it again leaves a, b, c.
        list.add(0, b);
        assertSame(b, list.removeData(0));
        // A list of a new record equal to a, plus b and c, equals this list; the hash set lookup
        // below also needs hashCode to agree with this content equality.
        assertEquals(new DataList(new Data[]{data("a", 1, true), b, c}), list);
        assertTrue(new java.util.HashSet(Arrays.asList(new Object[]{list})).contains(new DataList(new Data[]{data("a", 1, true), b, c})));
    }

    @Test
    public void distinctValues()
    {
        // Two of the three records are equal, so name and size each give two distinct values, and
        // flag, true in all, gives one.
        ComparableDataList list = new ComparableDataList(new Data[]{data("a", 1, true), data("b", 2, true), data("a", 1, true)});
        assertArrayEquals(new String[]{"a", "b"}, list.getDistinctStrings("name"));
        assertArrayEquals(new int[]{1, 2}, list.getDistinctInts("size"));
        assertEquals(1, list.getDistinctBooleans("flag").length);
        ComparableDataList copy = (ComparableDataList) list.copy();
        assertEquals(list, copy);
        // setInt on the list writes size 5 into each record of the copy, while the original keeps
        // 1 and 2, so the copy does not share records with it.
        copy.setInt(5, "size");
        assertArrayEquals(new int[]{5}, copy.getDistinctInts("size"));
        assertArrayEquals(new int[]{1, 2}, list.getDistinctInts("size"));
    }

    @Test
    public void editSeveralAsOne()
    {
        // Both records have size 1 but differ in name and flag.
        ComparableDataList list = new ComparableDataList(new Data[]{data("a", 1, true), data("b", 1, false)});
        ComparableDataAgent agent = new ComparableDataAgent(list);
        // The agent reports a value only where the records agree: size reads 1, the differing name
        // reads null, the differing flag reads false, and getFields gives null for this mixed
        // selection.
        assertEquals(1, agent.getInt("size"));
        assertNull(agent.get("name"));
        assertFalse(agent.getBoolean("flag"));
        assertNull(agent.getFields());
        // setInt returns false here, where every record already has size 1.
        assertFalse(agent.setInt(1, "size"));
        // Once name is c in both records it reads back as c, and once flag also agrees getFields
        // returns all three values.
        assertTrue(agent.set("c", "name"));
        assertEquals("c", agent.getString("name"));
        assertTrue(agent.setBoolean(true, "flag"));
        assertArrayEquals(new Object[]{"c", Integer.valueOf(1), Boolean.TRUE}, agent.getFields());
        // The write reached the second record of the list itself.
        assertEquals("c", list.getData(1).get("name"));

        ArrayData single = data("s", 3, false);
        // An agent over a single record passes setFields straight through to it.
        agent = new ComparableDataAgent(single);
        assertTrue(agent.setFields(new Object[]{"s", Integer.valueOf(4), Boolean.FALSE}));
        assertEquals(4, single.getInt("size"));
    }

    @Test
    public void writeToMixedSelectionReachesEveryRecord()
    {
        // This record starts with a null name and a flag that differs from the first record's.
        ArrayData blank = data(null, 1, true);
        ComparableDataList list = new ComparableDataList(new Data[]{data("Omsk", 1, false), blank});
        ComparableDataAgent agent = new ComparableDataAgent(list);
        // name reads null because the two records differ, yet setting it to the first record's
        // value still returns true and fills the blank record.
        assertNull(agent.get("name"));
        assertTrue(agent.set("Omsk", "name"));
        assertEquals("Omsk", blank.get("name"));
        assertTrue(agent.setBoolean(false, "flag"));
        assertFalse(blank.getBoolean("flag"));
    }
}
