package mipt.gui.choice;

import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import mipt.common.NodeIterator;

/**
 * Tree model of DefaultMutableTreeNodes found by their user objects.
 */
public class TreeModel extends DefaultTreeModel
{
protected boolean doNothingWhenChange = false;
public TreeModel(TreeNode root)
{
	super(root);
	}
public TreeModel(TreeNode root, boolean asksAllowsChildren)
{
	super(root, asksAllowsChildren);
	}
/**
 * If true, an edited node keeps its user object (it is changed by the editor), only nodeChanged() is fired.
 */
public void setDoNothingWhenChange(boolean doNothingWhenChange)
{
	this.doNothingWhenChange = doNothingWhenChange;
	}
public void valueForPathChanged(TreePath path, Object newValue)
{
	// The editor has already changed the user object, so only listeners are told; the superclass
	// would set newValue as the user object.
	if(doNothingWhenChange)
		nodeChanged((TreeNode) path.getLastPathComponent());
	else
		super.valueForPathChanged(path, newValue);
	}
/**
 * @return the index of the child with the user object (the same object), -1 if it is absent or null
 */
public int nodeIndexOf(DefaultMutableTreeNode parent, Object userObject)
{
	if(userObject == null)
		return -1;
	// Compares by identity and searches direct children only.
	for(int i=0, n=parent.getChildCount(); i<n; i++)
		if(((DefaultMutableTreeNode) parent.getChildAt(i)).getUserObject() == userObject)
			return i;
	return -1;
	}
/**
 * @return iterator of all nodes but the root, parents before children
 */
public Iterator iterator()
{
	return new NodeIterator((TreeNode) getRoot(), false, true);
	}
/**
 * @return the count of all nodes but the root
 */
public int getTotalChildCount()
{
	int count = 0;
	// Walks the whole tree, so the cost grows with the node count.
	for(Iterator iter = iterator(); iter.hasNext(); iter.next())
		count++;
	return count;
	}
}
