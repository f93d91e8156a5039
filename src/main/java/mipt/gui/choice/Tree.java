package mipt.gui.choice;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import mipt.gui.plaf.MetalTreeUI;

/**
 * JTree of DefaultMutableTreeNodes with DefaultTreeRenderer and DefaultTreeEditor.
 */
public class Tree extends JTree
{
protected int editClickCount = 1;
public Tree(javax.swing.tree.TreeModel model)
{
	super(model);
	setCellRenderer(new DefaultTreeRenderer());
	setCellEditor(new DefaultTreeEditor(this));
	}
public void updateUI()
{
	// Always installs MetalTreeUI, so a look and feel change does not replace it.
	setUI(new MetalTreeUI());
	invalidate();
	}
/**
 * @return clicks on a selected node needed to start editing it
 */
public int getEditClickCount()
{
	return editClickCount;
	}
/**
 * @return false if nothing is selected or it can't be edited
 */
public boolean startEditingSelected()
{
	TreePath path = getSelectionPath();
	if(path == null)
		return false;
	startEditingAtPath(path);
	// startEditingAtPath may refuse, e.g. for a node that can't be edited, so the result is read
	// back from isEditing().
	return isEditing();
	}
/**
 * @return the node having the user object (the same object) or null
 */
public DefaultMutableTreeNode nodeOf(Object userObject)
{
	// The root must be a DefaultMutableTreeNode; the search is depth-first, includes the root and
	// compares by identity.
	Enumeration nodes = ((DefaultMutableTreeNode) getModel().getRoot()).preorderEnumeration();
	while(nodes.hasMoreElements())
		{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
		if(node.getUserObject() == userObject)
			return node;
		}
	return null;
	}
public void insertNodeInto(MutableTreeNode child, MutableTreeNode parent, int index)
{
	((DefaultTreeModel) getModel()).insertNodeInto(child, parent, index);
	// An invisible root is kept expanded, or its children are not shown.
	if(!isRootVisible() && parent == getModel().getRoot())
		expandPath(new TreePath(parent));
	}
}
