package mipt.data.impl;

import javax.swing.tree.DefaultMutableTreeNode;

import mipt.common.ObjectTree;
import mipt.data.Data;
import mipt.data.DataSet;

/**
Builds a tree of data: the nested data (fields and elements of data set fields) become child nodes.
*/
public class DataTreeBuilder
{
    protected Data data;
    protected ObjectTree tree;
    /** Whether the data that are not added (see shouldAdd()) are processed as well */
    protected boolean processAll = false;

    public DataTreeBuilder() {}
    public DataTreeBuilder(Data data) {this.data = data;}

    public void setData(Data data) {this.data = data;}

    /** @return the tree with the nested data of the data under its root (whose user object is null) */
    public ObjectTree buildTree()
    {
        // Each call starts a new tree, so the tree field always holds the last build.
        tree = new ObjectTree();
        build(data, tree.getRoot());
        return tree;
    }

    public void build(Data dataParent, DefaultMutableTreeNode parent)
    {
        // Only fields holding Data or a DataSet make nodes; other values are skipped.
        String[] names = dataParent.getFieldNames();
        for (int i = 0; i < names.length; i++)
        {
            Object field = dataParent.get(names[i]);
            // fromSet is false for a field holding data and true for the elements of a DataSet
            // field.
            if (field instanceof Data) processData((Data) field, parent, false);
            else if (field instanceof DataSet)
            {
                for (DataSet.Iterator iter = ((DataSet) field).dataIterator(); iter.hasNext();)
                    processData(iter.next(), parent, true);
            }
        }
    }

    /** Adds the data under the parent (if shouldAdd()) and builds its children. */
    protected void processData(Data field, DefaultMutableTreeNode parent, boolean fromSet)
    {
        // With processAll, the nested data of skipped data are still visited, under a node that is
        // not added through tree.addNode().
        if (shouldAdd(field)) build(field, tree.addNode(field, parent));
        else if (processAll) build(field, new DefaultMutableTreeNode(field));
    }

    /**
     * Override this to filter nodes; by default every nested data is added.
     */
    protected boolean shouldAdd(Object field) {return true;}
}
