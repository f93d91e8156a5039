package mipt.common;

import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

//** Аналог дерева DefaultMutableTreeNode -
//**обеспечиввающий ассоциативный доступ между корневым элементом и объектом на дереве GUI
public class ObjectTree
{
    private DefaultMutableTreeNode root = null;


    /** ctor ***/
    public ObjectTree()
    {
        // The root has no user object, so with withRoot the first element yielded, and printed by
        // toString, is null.
        root = new DefaultMutableTreeNode();
    }

    public DefaultMutableTreeNode addNode(Object object, DefaultMutableTreeNode parent)
    {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(object);
        // add moves the node if it already has a parent; here it is always new, so it is simply
        // appended as the last child.
        parent.add(node);
        return node;
    }

    public final DefaultMutableTreeNode getRoot()
    {
        return root;
    }

    //** node type: TreeNode, DefaultMutableTreeNode ***/
    public Object getObject(TreeNode node)
    {
        // Any node that is not a DefaultMutableTreeNode causes a ClassCastException.
        return ((DefaultMutableTreeNode) node).getUserObject();
    }

//** возвращает массив объектов ,соответствующих дочерним узлам дерева, исходя из родительского узла дерева*/
    public Object[] getChildren(TreeNode parent)
    {
        Object[] objects = new Object[parent.getChildCount()];
        for (int i = 0; i < objects.length; i++)
        {
            objects[i] = getObject(parent.getChildAt(i));
        }
        return objects;
    }

    //** Возвращает итератор объектов узлов, дочерних заданному узлу дерева;
    // withParent == true - вместе с самим узлом
    public Iterator getChildrenIterator(TreeNode parent, boolean withParent, boolean allChildren)
    {
        return new NodeIterator(parent, withParent, allChildren)
        {
            public Object next()
            {
                Object node = super.next();
                if (node == null)
                {
                    return null;
                }
                if (!(node instanceof DefaultMutableTreeNode))
                {
                    return node;
                }
                // Unwraps each node to its user object, while other node types pass through
                // unchanged; a null from the base iterator is passed on as null.
                return ((DefaultMutableTreeNode) node).getUserObject();
            }
        };
    }

    public final Iterator getAllNodesIterator(boolean withRoot)
    {
        return getChildrenIterator(root, withRoot, true);
    }

    public TreeNode findNodeWith(Object object, TreeNode parent)
    {
        // Compares by identity, not equals, so an equal but distinct object is not found.
        if (object == getObject(parent))
        {
            return parent;
        }
        int n = parent.getChildCount();
        for (int i = 0; i < n; i++)
        {
            TreeNode node = parent.getChildAt(i);
            // Depth-first, pre-order search; the first match in child order wins, and null is
            // returned if there is none.
            node = findNodeWith(object, node);
            if (node != null)
            {
                return node;
            }
        }
        return null;
    }

//** представление объекта дерева в терминах имен (свойств выводимых на дерево GUI) входящих
// в него объектов всех уровней
    public String toString()
    {
        Iterator iter = getAllNodesIterator(true);
        StringBuffer buf = new StringBuffer();
        while (iter.hasNext())
        {
            buf.append(iter.next());
            buf.append("\r\n");
        }
        return buf.toString();
    }

}
