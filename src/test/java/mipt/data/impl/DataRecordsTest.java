/*
 * Tests the single-record implementations, backed by a map, an array or the public fields of an
 * object, along with their factories and a wrapper that adds a type name and id around another
 * record. Factories take a type name and optional initial values; the one-type factories give the
 * same fields whatever type name they get. The tests also fix how typed getters read a null field,
 * and how copyComplexFields replaces arrays, nested records and record lists in a copy so that
 * edits to the copy leave the source as it was.
 */
package mipt.data.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import mipt.data.Data;
import mipt.data.MutableComparableData;
import mipt.data.indexed.IndexedData;

import org.junit.Test;

public class DataRecordsTest
{
    /**
     * Record whose fields are its public Java fields; the Object[] constructor fills them in
     * declaration order, name then age.
     */
    public static class Person extends ReflectingData
    {
        public String name;
        public Integer age;

        public Person() {}
        public Person(Object[] fields) {super(fields);}
    }

    /**
     * Pairs alternating keys and values into a linked map, so the record's field order follows the
     * array.
     */
    static MapData map(Object[] keysAndValues)
    {
        LinkedHashMap map = new LinkedHashMap();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return new MapData(map);
    }

    @Test
    public void mapRecords()
    {
        HashMap types = new HashMap();
        types.put("person", Arrays.asList(new String[]{"name"}));
        MapDataFactory factory = new MapDataFactory(types);
        Data data = factory.createData("person", new Object[]{"Ann"});
        assertEquals("Ann", data.get("name"));
        // Without initial values the listed field is present but holds null.
        assertNull(factory.createData("person").get("name"));
        assertEquals(Arrays.asList(new String[]{"name"}), factory.getFieldNamesList("person"));

        // The type names given below differ, but both records get the single field a.
        MapOneTypeDataFactory one = new MapOneTypeDataFactory(Arrays.asList(new String[]{"a"}));
        MapData a = (MapData) one.createData("any", new Object[]{"x"});
        MapData b = (MapData) one.createData("other", new Object[]{"y"});
        assertEquals("x", a.get("a"));
        assertEquals("y", b.get("a"));
    }

    @Test
    public void factoriesKeepFieldOrder()
    {
        List names = Arrays.asList(new String[]{"name", "age", "city"});
        HashMap types = new HashMap();
        types.put("person", names);
        // getFieldNames returns the names in the order of the list, for both map factories.
        assertEquals(names, Arrays.asList(new MapDataFactory(types).createData("person").getFieldNames()));
        assertEquals(names, Arrays.asList(new MapOneTypeDataFactory(names).createData("any").getFieldNames()));
    }

    @Test
    public void arrayRecords()
    {
        List names = Arrays.asList(new String[]{"x", "y"});
        HashMap types = new HashMap();
        types.put("point", names);
        // x is position 0 and y position 1, and a value can be read by either.
        IndexedData p = (IndexedData) new ArrayDataFactory(types).createData("point", new Object[]{Integer.valueOf(3), Double.valueOf(0.5)});
        assertEquals(Integer.valueOf(3), p.get(0));
        assertEquals(0.5, p.getDouble("y"), 0);
        // An unknown field name reads as null.
        assertNull(p.get("z"));

        // A null value array gives a record with the listed fields, which the setters below fill
        // by position or by name.
        ArrayData q = (ArrayData) new ArrayOneTypeDataFactory(names).createData("any", null);
        assertTrue(q.setInt(3, 0));
        assertTrue(q.setDouble(0.5, "y"));
        assertEquals(3, q.getInt(0));
        // q now holds the same values as p, so the two compare equal.
        assertTrue(q.equals(p));
        assertTrue(q.equalField(p, 1));
        assertEquals(1, q.fieldIndex("y"));
        // getFields hands back a separate array: clearing its first slot leaves x at 3.
        Object[] fields = q.getFields();
        fields[0] = null;
        assertEquals(3, q.getInt("x"));
    }

    @Test
    public void reflectRecords()
    {
        Person person = new Person(new Object[]{"Bob", Integer.valueOf(30)});
        // The type is the class name after the package, with the outer class and a dollar sign.
        assertEquals("DataRecordsTest$Person", person.getType());
        assertEquals(30, person.getInt("age"));
        Person copy = (Person) person.copy();
        assertEquals("Bob", copy.name);
        assertTrue(copy.set("Tom", "name"));
        // set returns false for a String aimed at the Integer age field.
        assertFalse(copy.set("text", "age"));
        // The copy is a separate Person, so renaming it leaves the original's name.
        assertEquals("Bob", person.name);

        // The factory resolves Thing within the given package and wraps a new instance, reachable
        // through target.
        ReflectData data = (ReflectData) new ReflectDataFactory("mipt.data.impl").createData("Thing", new Object[]{"t"});
        assertEquals("Thing", data.getType());
        assertEquals("t", ((Thing) data.target).label);
        assertEquals("t", data.copy().get("label"));
    }

    @Test
    public void wrappedWithId()
    {
        // The wrapper factory builds the contents with the inner factory and keeps the requested
        // type name on the wrapper.
        DataWrapperFactory factory = new DataWrapperFactory(new MapOneTypeDataFactory(Arrays.asList(new String[]{"n"})));
        DefaultDataWrapper wrapper = (DefaultDataWrapper) factory.createData("item", new Object[]{Integer.valueOf(1)});
        assertEquals("item", wrapper.getType());
        // Until setId is called the id equals the wrapper's hash code.
        assertEquals(wrapper.hashCode(), wrapper.getId());
        wrapper.setId(7);
        assertEquals(7, wrapper.getId());
        assertTrue(wrapper.set(Integer.valueOf(2), "n"));
        assertEquals(2, wrapper.getContents().getInt("n"));
        // changeAs takes the other record's values, so n becomes 5.
        assertTrue(wrapper.changeAs(map(new Object[]{"n", Integer.valueOf(5)})));
        assertEquals(5, wrapper.getInt("n"));

        DefaultDataWrapper empty = new DefaultDataWrapper();
        MapData contents = map(new Object[]{"n", null});
        // A wrapper with no contents adopts the given record itself rather than copying into one.
        assertTrue(empty.changeAs(contents));
        assertSame(contents, empty.getContents());
        assertEquals(Arrays.asList(new String[]{"n"}), factory.getFieldNamesList("item"));
    }

    @Test
    public void copyOfWrapperIsWrapper()
    {
        // copy keeps the wrapper class, its type name and id, and the contents' values.
        DefaultDataWrapper copy = (DefaultDataWrapper) new DefaultDataWrapper(map(new Object[]{"n", "x"}), "Person", 7).copy();
        assertEquals("Person", copy.getType());
        assertEquals(7, copy.getId());
        assertEquals("x", copy.get("n"));
    }

    @Test
    public void typedReadsEqualityAndDeepCopy()
    {
        MapData inner = map(new Object[]{"v", Integer.valueOf(1)});
        MapData record = map(new Object[]{"i", Integer.valueOf(4), "d", Double.valueOf(2.5), "b", Boolean.TRUE,
            "s", "text", "n", null, "arr", new int[]{1, 2}, "inner", new DataDecorator(inner),
            "set", new ComparableDataList(new Data[]{map(new Object[]{"v", Integer.valueOf(2)})})});
        assertEquals(4, record.getInt("i"));
        assertEquals(2.5, record.getDouble("d"), 0);
        assertTrue(record.getBoolean("b"));
        assertEquals("text", record.getString("s"));
        // A null field reads as Integer.MIN_VALUE, NaN and false through the int, double and
        // boolean getters.
        assertEquals(Integer.MIN_VALUE, record.getInt("n"));
        assertTrue(Double.isNaN(record.getDouble("n")));
        assertFalse(record.getBoolean("n"));

        // copyComplexFields takes the plain copy and replaces its array, decorated record and
        // record list with copies, so none of them is shared with record.
        MutableComparableData copy = record.copyComplexFields(record.copy());
        assertTrue(copy.equals(record));
        assertNotSame(record.get("arr"), copy.get("arr"));
        assertNotSame(record.get("inner"), copy.get("inner"));
        assertNotSame(record.get("set"), copy.get("set"));
        ((int[]) copy.get("arr"))[0] = 9;
        copy.getData("inner").get("v");
        ((MutableComparableData) copy.getData("inner")).set(Integer.valueOf(8), "v");
        // After the copy's array and nested record change, the source's inner value and array are
        // as before and the two records no longer compare equal.
        assertEquals(1, inner.getInt("v"));
        assertFalse(copy.equals(record));
        assertArrayEquals(new int[]{1, 2}, (int[]) record.get("arr"));
    }
}

class Thing
{
    public String label;

    public Thing() {}
}
