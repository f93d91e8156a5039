/*
 * Builds a small ObjectTree and checks node lookup, the list of a node's direct children,
 * iteration over all nodes and over one node's children, and the line-per-node text form.
 */
package mipt.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class ObjectTreeTest
{
    @Test
    public void addFindIterate()
    {
        ObjectTree tree = new ObjectTree();
        DefaultMutableTreeNode a = tree.addNode("a", tree.getRoot());
        tree.addNode("a1", a);
        tree.addNode("b", tree.getRoot());
        // new String gives an object equal to the literal "a1", but not the same object, under the
        // same parent.
        String a2 = new String("a1");
        DefaultMutableTreeNode node = tree.addNode(a2, a);

        // The node found is the one added with a2, not the earlier node that holds an equal
        // string.
        assertSame(node, tree.findNodeWith(a2, tree.getRoot()));
        assertNull(tree.findNodeWith("c", tree.getRoot()));
        assertArrayEquals(new Object[]{"a", "b"}, tree.getChildren(tree.getRoot()));

        List all = new ArrayList();
        for (Iterator it = tree.getAllNodesIterator(true); it.hasNext();)
        {
            all.add(it.next());
        }
        // Full iteration starts with the root's user object, null here, then goes depth first: a,
        // both a1 nodes, then b.
        assertEquals(java.util.Arrays.asList(new Object[]{null, "a", "a1", "a1", "b"}), all);

        List children = new ArrayList();
        for (Iterator it = tree.getChildrenIterator(a, false, false); it.hasNext();)
        {
            children.add(it.next());
        }
        assertEquals(java.util.Arrays.asList(new Object[]{"a1", "a1"}), children);
        // toString writes one node per line in the same order, each line ended by CRLF.
        assertEquals("null\r\na\r\na1\r\na1\r\nb\r\n", tree.toString());
    }
}
