package mipt.data.impl;

import javax.swing.tree.DefaultMutableTreeNode;

import mipt.common.ObjectTree;
import mipt.data.Data;

/**
Data tree building cutting from specified level.
*/
public class LimitedDataTreeBuilder extends DataTreeBuilder
{
    /**
     * level is -1 between builds; current[i] remembers the parent of the last data seen at depth
     * i, with one extra slot past maxLevels.
     */
    protected int maxLevels, level = -1;
    protected boolean firstChild;
    protected Data[] current;

    public LimitedDataTreeBuilder(int maxLevels) {setMaxLevels(maxLevels);}
    public LimitedDataTreeBuilder(Data data, int maxLevels)
    {
        super(data);
        setMaxLevels(maxLevels);
    }

    public final int getMaxLevels() {return maxLevels;}
    public void setMaxLevels(int maxLevels)
    {
        // processAll is forced on so every node is visited and depth can be tracked from the
        // parent sequence.
        processAll = true;
        if (maxLevels < 0) throw new IllegalArgumentException("LimitedDataTreeBuilder.maxLevels must be >=0");
        this.maxLevels = maxLevels;
        current = new Data[maxLevels + 1];
    }

    public ObjectTree buildTree()
    {
        level = -1;
        // Depth tracking must restart for each build, otherwise stale parents would shift levels.
        for (int i = 0; i < current.length; i++) current[i] = null;
        return super.buildTree();
    }

    public void build(Data dataParent, DefaultMutableTreeNode parent)
    {
        super.build(dataParent, parent);
    }

    protected void processData(Data field, DefaultMutableTreeNode parent, boolean fromSet)
    {
        Data dataParent = (Data) parent.getUserObject();

        // Past the tracked depth the parent is looked for from the deepest tracked level.
        if (level >= current.length) level = current.length - 1;
        if (dataParent == null) level = 0;
        else if (current[level] != dataParent)
        {
            int i = level;

            // look for the parent among the upper levels; go one level deeper if it is new
            while (--i >= 0) if (current[i] == dataParent) break;
            // E.g. level 2 with the parent found at current[0] gives level 0; not found gives
            // level 3.
            level = i >= 0? i: level + 1;
        }
        else
        {
            if (firstChild) ++level;
            firstChild = false;
        }
        // This level's slot records the parent, so a later sibling lookup finds it.
        if (level < current.length) current[level] = dataParent;
        super.processData(field, parent, fromSet);
    }

    protected boolean shouldAdd(Object field)
    {
        // Nodes at depth maxLevels or deeper are cut; maxLevels 0 keeps only the top level's own
        // fields out.
        if (level >= maxLevels) return false;
        return super.shouldAdd(field);
    }
}
