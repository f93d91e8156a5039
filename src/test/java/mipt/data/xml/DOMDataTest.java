/*
 * Round-trips records through JDOM XML: saveAndLoad writes each field into an element wrapped by
 * DOMData, prints the document and parses it back, and the tests compare the parsed record with
 * the source. The cases cover scalars, arrays, a two-level array, nested records and record lists,
 * editing a list and fields in place, and the caching variant whose records return the same object
 * on repeated reads.
 */
package mipt.data.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.LinkedHashMap;

import mipt.data.Data;
import mipt.data.DataList;
import mipt.data.impl.ComparableDataList;
import mipt.data.impl.FieldCacheData;
import mipt.data.impl.MapData;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.junit.Test;

public class DOMDataTest
{
    /**
     * Alternating keys and values go into an ordered map, so field order follows the array and the
     * loaded field names can be compared in order.
     */
    static MapData map(Object[] keysAndValues)
    {
        LinkedHashMap map = new LinkedHashMap();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return new MapData(map);
    }

    /** writes the record into a new document and reads the document back from its text */
    static Element saveAndLoad(Data record) throws Exception
    {
        Element root = new Element("record");
        // Attaches the root to a document so that getDocument below has one to print.
        new Document(root);
        DOMData dom = new DOMData(root);
        String[] names = record.getFieldNames();
        for (int i = 0; i < names.length; i++) dom.set(record.get(names[i]), names[i]);
        StringWriter text = new StringWriter();
        new XMLOutputter().output(root.getDocument(), text);
        // Parsing the printed text means the checks see only what survived as XML, not the objects
        // that were written.
        return new SAXBuilder().build(new StringReader(text.toString())).getRootElement();
    }

    @Test
    public void saveAndReadBack() throws Exception
    {
        MapData record = map(new Object[]{"name", "Bob", "age", Integer.valueOf(42), "ratio", Double.valueOf(0.5),
            "ids", new Integer[]{Integer.valueOf(1), Integer.valueOf(2)},
            "matrix", new Double[][]{{Double.valueOf(1), Double.valueOf(2)}, {Double.valueOf(3), Double.valueOf(4)}},
            "address", map(new Object[]{"city", "Moscow"}),
            "children", new ComparableDataList(new Data[]{map(new Object[]{"name", "Ann"}), map(new Object[]{"name", "Tom"})})});
        DOMData loaded = new DOMData(saveAndLoad(record));
        assertEquals("record", loaded.getType());
        assertArrayEquals(record.getFieldNames(), loaded.getFieldNames());
        // Equality holds in both directions between the XML record and the map record.
        assertTrue(loaded.equals(record));
        assertTrue(record.equals(loaded));
        assertEquals("Moscow", loaded.getData("address").get("city"));
        // Items of a record list read back with the list's field name as their type.
        assertEquals("children", loaded.getDataSet("children").toArray()[1].getType());
        Element weights = saveAndLoad(map(new Object[]{"weights", new double[]{1.5, 2}}));
        // A primitive double array comes back as an array of Double objects.
        assertArrayEquals(new Double[]{Double.valueOf(1.5), Double.valueOf(2)}, (Object[]) new DOMData(weights).get("weights"));
    }

    @Test
    public void editListAndFields() throws Exception
    {
        Element root = saveAndLoad(map(new Object[]{"name", "Bob", "ids", new Integer[]{Integer.valueOf(1)},
            "children", new ComparableDataList(new Data[]{map(new Object[]{"n", "a"}), map(new Object[]{"n", "b"}), map(new Object[]{"n", "c"})})}));
        DOMData dom = new DOMData(root);
        DataList children = (DataList) dom.getDataSet("children");
        // Removing the first item twice leaves only c; z goes in front of it, and an empty item
        // added at the end is removed again, leaving z then c.
        children.removeData(0);
        children.removeData(0);
        DOMData item = new DOMData(new Element(DOMData.ITEM_TAG));
        item.set("z", "n");
        children.add(0, item);
        children.add(2, new DOMData(new Element(DOMData.ITEM_TAG)));
        children.removeData(2);
        assertEquals("[[z], [c]]", dom.getDataSet("children").toString());

        // Values go to fields in order, and the null third value drops children, leaving name and
        // ids.
        assertTrue(dom.setFields(new Object[]{"Ann", new Integer[]{Integer.valueOf(7)}, null}));
        assertEquals(Arrays.asList(new String[]{"name", "ids"}), Arrays.asList(dom.getFieldNames()));
        assertEquals("Ann", dom.get("name"));
        assertArrayEquals(new Integer[]{Integer.valueOf(7)}, (Object[]) dom.get("ids"));
        // Setting a field to null removes it, leaving one field.
        dom.set(null, "ids");
        assertEquals(1, dom.getFields().length);
        assertTrue(dom.copy().equals(dom));
    }

    @Test
    public void cachedFields() throws Exception
    {
        CachedDOMData cached = new CachedDOMData(saveAndLoad(map(new Object[]{"address", map(new Object[]{"city", "Tver"})})));
        FieldCacheData address = (FieldCacheData) cached.getData("address");
        // Repeated reads of a field return the same cached object.
        assertSame(address.get("city"), address.get("city"));
        address.set("Omsk", "city");
        assertEquals("Omsk", address.get("city"));
        // A write through the cached record reaches the city child of the element underneath.
        assertEquals("Omsk", cached.getDOMData(address).getObjectElement().getChild("city").getText());
        assertTrue(cached.copy().equals(cached));
    }
}
