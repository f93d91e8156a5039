/*
 * Searches every node the tree's getAllNodesIterator(true) yields, skips nodes with no Data, and
 * compares the given field through each record's own isFieldEqual. findDataWith stops at the first
 * match, while findArrayWith gathers all matches.
 */
package mipt.data.impl;

import java.util.Iterator;

import mipt.common.ObjectTree;
import mipt.data.Data;

/**
This class finds data organized in a tree by walking through all the nodes of the tree.
*/
public class TreeDataFinder extends ParentDataFinder
{
    private DataList buffer;

    public TreeDataFinder(ObjectTree tree) {super(tree);}
    public Data[] findArrayWith(String field, Object value)
    {
        // The buffer is made once, sized from the root's child count, then cleared on each later
        // call so earlier results don't carry over.
        if (buffer == null) buffer = new DataList(getTree().getRoot().getChildCount() + 1);
        else buffer.clear();

        for (Iterator iter = getTree().getAllNodesIterator(true); iter.hasNext();)
        {
            Data data = getData(iter.next());

            if (data == null) continue;
            if (data.isFieldEqual(data.get(field), value)) buffer.add(data);
        }
        return buffer.toArray();
    }

    public Data findDataWith(String field, Object value)
    {
        for (Iterator iter = getTree().getAllNodesIterator(true); iter.hasNext();)
        {
            Data data = getData(iter.next());

            if (data == null) continue;
            if (data.isFieldEqual(data.get(field), value)) return data;
        }
        return null;
    }
}
