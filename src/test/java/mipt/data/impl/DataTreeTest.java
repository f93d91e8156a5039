/*
 * Builds trees of records in which a field holding a record, or a record set whose members each
 * become children, makes a child node, then checks the whole tree, trees cut to a depth, and
 * searches over a tree. Each node is a map record named by its name field with children under c0,
 * c1 and so on. The expected strings list node names depth first, one per line ending in CRLF,
 * with the root's line reading null.
 */
package mipt.data.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.LinkedHashMap;

import mipt.common.ObjectTree;
import mipt.data.Data;

import org.junit.Test;

public class DataTreeTest
{
    static MapData node(String name, Object[] children)
    {
        LinkedHashMap map = new LinkedHashMap();
        map.put("name", name);
        for (int i = 0; i < children.length; i++) map.put("c" + i, children[i]);
        return new MapData(map)
        {
            // Names the node in the tree's text, which the expected strings compare against.
            public String toString() {return (String) get("name");}
        };
    }

    static final Object[] NONE = {};

    static MapData root()
    {
        // The deepest path runs four levels below the root, through a, a1, a11 to a111; the set's
        // members s1 and s2 sit directly under the root.
        return node("root", new Object[]{
            node("a", new Object[]{node("a1", new Object[]{node("a11", new Object[]{node("a111", NONE)})}), node("a2", new Object[]{node("a21", NONE)})}),
            node("b", new Object[]{node("b1", NONE)}),
            new DataSet(java.util.Arrays.asList(new Data[]{node("s1", new Object[]{node("s11", NONE)}), node("s2", NONE)}))});
    }

    @Test
    public void buildWholeAndCut()
    {
        MapData root = root();
        assertEquals("null\r\na\r\na1\r\na11\r\na111\r\na2\r\na21\r\nb\r\nb1\r\ns1\r\ns11\r\ns2\r\n", new DataTreeBuilder(root).buildTree().toString());
        // A limit of 0 keeps only the root; a limit of 1 adds its direct children.
        assertEquals("null\r\n", new LimitedDataTreeBuilder(root, 0).buildTree().toString());
        assertEquals("null\r\na\r\nb\r\ns1\r\ns2\r\n", new LimitedDataTreeBuilder(root, 1).buildTree().toString());
        LimitedDataTreeBuilder builder = new LimitedDataTreeBuilder(2);
        builder.setData(root);
        assertEquals("null\r\na\r\na1\r\na2\r\nb\r\nb1\r\ns1\r\ns11\r\ns2\r\n", builder.buildTree().toString());
        // A second build with the same settings yields the same tree.
        assertEquals("null\r\na\r\na1\r\na2\r\nb\r\nb1\r\ns1\r\ns11\r\ns2\r\n", builder.buildTree().toString());
        // Raising the limit after setData takes effect on the next build.
        builder.setMaxLevels(3);
        assertEquals("null\r\na\r\na1\r\na11\r\na2\r\na21\r\nb\r\nb1\r\ns1\r\ns11\r\ns2\r\n", builder.buildTree().toString());
    }

    @Test
    public void findInTree()
    {
        ObjectTree tree = new DataTreeBuilder(root()).buildTree();
        TreeDataFinder finder = new TreeDataFinder(tree);
        Data b1 = finder.findDataWith("name", "b1");
        assertEquals("b1", b1.get("name"));
        // b1 is the first child of the root's second child.
        assertSame(tree.getRoot().getChildAt(1).getChildAt(0), tree.findNodeWith(b1, tree.getRoot()));
        assertArrayEquals(new Data[]{b1}, finder.findArrayWith("name", "b1"));
        assertEquals("[a2]", java.util.Arrays.asList(finder.findArrayWith("name", "a2")).toString());
        assertEquals(0, finder.findArrayWith("name", "none").length);
    }
}
