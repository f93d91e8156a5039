package mipt.data.impl;

import mipt.common.ObjectTree;
import mipt.data.Data;
import mipt.data.DataFinder;

/**
Base of finders of data kept as user objects of a tree.
*/
public abstract class ParentDataFinder implements DataFinder
{
    private ObjectTree tree;

    public ParentDataFinder(ObjectTree tree) {this.tree = tree;}

    public final ObjectTree getTree() {return tree;}

    /** @return the user object if it is data, null otherwise (e.g. for the root) */
    protected Data getData(Object userObject)
    {
        // A user object that is not data, such as the root's null, gives null rather than a
        // ClassCastException.
        return userObject instanceof Data ? (Data) userObject : null;
    }
}
