/*
 * Walks a Swing tree. It can yield the start node first, then gives its children; when allChildren
 * is set, it descends into each child right after returning it, which gives a depth-first
 * pre-order walk. A stack holds one children enumeration per open level: hasNext pops the
 * exhausted ones and next reads from the top. Removal is not supported.
 */
package mipt.common;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Stack;

import javax.swing.tree.TreeNode;

/**
 * Iterates tree nodes: the parent (if withParent), then its children
 * (if allChildren, all descendants depth-first, pre-order)
 */
public class NodeIterator implements Iterator
{
    protected TreeNode first;

    protected boolean allChildren;

    /** stack of children enumerations */
    protected Stack stack = new Stack();

    public NodeIterator(TreeNode parent, boolean withParent, boolean allChildren)
    {
        this.allChildren = allChildren;
        if (withParent)
        {
            first = parent;
        }
        stack.push(parent.children());
    }

    public boolean hasNext()
    {
        if (first != null)
        {
            return true;
        }
        // Exhausted levels are dropped here, so next() can always take its node from the top
        // enumeration.
        while (!stack.isEmpty() && !((Enumeration) stack.peek()).hasMoreElements())
        {
            stack.pop();
        }
        return !stack.isEmpty();
    }

    public Object next()
    {
        if (!hasNext())
        {
            throw new NoSuchElementException();
        }
        TreeNode node = first;
        if (node != null)
        {
            first = null;
            return node;
        }
        node = (TreeNode) ((Enumeration) stack.peek()).nextElement();
        if (allChildren)
        {
            stack.push(node.children());
        }
        return node;
    }

    public void remove()
    {
        throw new UnsupportedOperationException();
    }
}
