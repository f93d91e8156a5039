/*
 * Multi-data model kept in a Swing tree. Each record is the user object of a
 * DefaultMutableTreeNode, and the invisible root stands for the null parent; inserts and removals
 * go through the manager's tree and tree model. Records are found either through the tree by
 * record or by a recursive search of user objects by field value. Once initTreeModelListening has
 * installed its listener, tree model events become ADD, REMOVE and CHANGE data events and rename
 * notifications. The updater repaints a node when its record changes without echoing that change
 * back.
 */
package mipt.gui.data.choice.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import mipt.data.Data;
import mipt.data.DataList;
import mipt.data.DataSet;
import mipt.data.choice.AbstractMultiDataModel;
import mipt.data.event.DataModelEvent;
import mipt.data.event.DataModelListener;
import mipt.gui.choice.TreeModel;
import mipt.gui.data.choice.DataChoiceModel;
import mipt.gui.data.choice.event.DataChoiceEvent;

public class TreeChoiceModel extends AbstractMultiDataModel 
	implements DataChoiceModel
{
	/**
	 * Adapts an iterator over tree nodes into a DataSet iterator yielding each node's user object;
	 * remove goes straight to the wrapped iterator.
	 */
	public static class Iterator implements DataSet.Iterator 
	{
		protected java.util.Iterator iterator;
		
		public Iterator(java.util.Iterator iterator) 
		{ this.iterator = iterator; }
		
		public final boolean hasNext() 
		{ return iterator.hasNext(); }
		
		public final Data next() {
			DefaultMutableTreeNode node = 
				(DefaultMutableTreeNode)iterator.next();
			// A null node yields null rather than failing on the user object.
			if (node == null) return null;
			return (Data)node.getUserObject();
		}
		
		public final void remove() 
		{ iterator.remove(); }
	}
	
	protected TreeManager manager;
	
	public TreeChoiceModel(TreeManager manager) 
	{ this.manager = manager; }
	
	/**
	 * Without a sibling, the new node goes after the parent's existing children.
	 */
	public boolean addData(Data dataToAdd, Data position, boolean checkAlreadyAdded) 
	{ return addData(dataToAdd,position,null,checkAlreadyAdded); }
	
	public boolean addData(Data dataToAdd, 
		Data positionParent, Data positionSibling, boolean checkAlreadyAdded) {
		// The duplicate check runs first, so an already present record is refused before any node
		// is made.
		if (checkAlreadyAdded && (getNodeWith(dataToAdd) != null)) return false;
		
		DefaultMutableTreeNode newChild = new DefaultMutableTreeNode();
		newChild.setUserObject(dataToAdd);
		
		// A null parent maps to the root, so the record is added at top level; an unknown parent
		// refuses the add.
		DefaultMutableTreeNode parent = getNodeWith(positionParent);
		if (parent == null) return false;
		
		// Example: with children A, B, C, an index of 1 for sibling B inserts the new node at 1,
		// before B; an index below zero appends it at getChildCount().
		int siblingIndex = 
			manager.getTreeModel().nodeIndexOf(parent,positionSibling);
		
		// DefaultMutableTreeNode refuses inserts into a node that disallows children, so a leaf
		// parent must allow them first.
		parent.setAllowsChildren(true);
		manager.getTree().insertNodeInto(newChild,parent,
			(siblingIndex >= 0) ? siblingIndex : (parent.getChildCount()));
		
		return true;
	}
	
	public void addDataModelListener(DataModelListener listener) 
	{
		// Tree listening is set up before registering, because initTreeModelListening returns
		// early once listenerList exists.
		initTreeModelListening();
		super.addDataModelListener(listener);
	}
	
	/**
	 * Recursively adds the data of the node's descendants 
	 * (and of the node itself if addNodeData is true).
	 */
	protected void addDataOfNode(final DataList dataToReturn, TreeNode node, 
		final boolean addNodeData) {
		// getAllList passes false to skip the record-less root; descendants are added depth-first,
		// each parent before its children.
		if (addNodeData)
			dataToReturn.add((Data)((DefaultMutableTreeNode)node).getUserObject());
		int childCount = node.getChildCount();
		for (int i = 0; i < childCount; ++i)
			addDataOfNode(dataToReturn,node.getChildAt(i),true);
	}
	
	/**
	 * Every record is attempted even after a failure; the result is false if any add was refused.
	 */
	public boolean addList(Data[] dataToAdd) 
	{
		boolean everythingOk = true;
		for (int i = 0; i < dataToAdd.length; ++i)
			if (!addData(dataToAdd[i],null)) 
				everythingOk = false;
		return everythingOk;
	}
	
	public DataSet.Iterator dataIterator() 
	{ return new TreeChoiceModel.Iterator
		(manager.getTreeModel().iterator()); }
	
	public Data[] findArrayWith(String field, Object value) 
	{
		DataList list = new mipt.data.impl.DataList();
		findListIn(list, (DefaultMutableTreeNode)
			manager.getTree().getModel().getRoot(),field,value);
		return list.toArray();
	}
	
	public Data findDataIn(DefaultMutableTreeNode node, String field, Object value) 
	{
		Data data = (Data)node.getUserObject();
		// The root's null user object is skipped; the search is depth-first and returns the first
		// match, parents before children.
		if ((data != null) && data.isFieldEqual(data.get(field),value))
			return data;
		for (int i = 0, n = node.getChildCount(); i < n; ++i) 
		{
			data = findDataIn((DefaultMutableTreeNode)
				node.getChildAt(i),field,value);
			if (data != null) return data;
		}
		return null;
	}
	
	public Data findDataWith(String field, Object value) 
	{ return findDataIn((DefaultMutableTreeNode)
		manager.getTree().getModel().getRoot(),field,value); }
	
	public void findListIn(DataList list, DefaultMutableTreeNode node, 
		String field, Object value) 
	{
		Data data = (Data)node.getUserObject();
		// Collects every match in the same depth-first order.
		if ((data != null) && data.isFieldEqual(data.get(field),value)) 
			list.add(data);
		for (int i = 0, n = node.getChildCount(); i < n; ++i) 
		{
			findListIn(list,(DefaultMutableTreeNode)
				node.getChildAt(i),field,value);
		}
	}

	/**
	 * Breadth-first collection: each call adds the records of one level and recurses with all
	 * their children, ending on an empty level. Example: nodes A and B, with A holding A1, add A
	 * and B, then A1.
	 */
	protected mipt.data.impl.DataList getAllData(
		DefaultMutableTreeNode[] parents, mipt.data.impl.DataList dataToReturn) 
	{
		if (parents.length == 0) return dataToReturn;
		int childCount = 0;
		for (int i = 0; i < parents.length; ++i)
			childCount += parents[i].getChildCount();
		
		DefaultMutableTreeNode[] children = 
			new DefaultMutableTreeNode[childCount];
		
		int k = 0;
		for (int i = 0; i < parents.length; ++i) 
		{
			dataToReturn.add((Data)parents[i].getUserObject());
			for (int j = 0; j < parents[i].getChildCount(); ++j) 
			{
				children[k] = (DefaultMutableTreeNode)parents[i].getChildAt(j);
				++k;
			}
		}
		return getAllData(children,dataToReturn);
	}
	
	public final Data[] getAllList() 
	{
		DataList dataToReturn = new mipt.data.impl.DataList(10);
		Object root = manager.getTreeModel().getRoot();
		addDataOfNode(dataToReturn,(TreeNode)root,false);
		return dataToReturn.toArray();
	}
	
	public Data[] getChildren(Data parent) 
	{
		DefaultMutableTreeNode node = getNodeWith(parent);
		// An unknown parent gives null, distinct from the empty array of a record without
		// children.
		if (node == null) return null;
		
		int n = node.getChildCount();
		Data[] data = new Data[n];
		for (int i = 0; i < n; ++i) 
			data[i] = (Data)((DefaultMutableTreeNode)
			node.getChildAt(i)).getUserObject();
		return data;
	}
	
	public final int getCount() 
	{ return ((TreeModel)manager.getTree().getModel()).getTotalChildCount(); }
	
	protected final Object getEventSource() 
	{ return manager; }
	
	public DefaultMutableTreeNode getNodeWith(Object givenData) 
	{
		// null stands for the invisible root throughout this model.
		if (givenData == null) return (DefaultMutableTreeNode)
			manager.getTree().getModel().getRoot();
		return manager.getTree().nodeOf(givenData);
	}
	
	public Data getParent(Data data) 
	{
		DefaultMutableTreeNode node = getNodeWith(data);
		if (node == null) return null;
		// For a top-level record the parent is the root, whose null user object is returned.
		node = (DefaultMutableTreeNode)node.getParent();
		if (node == null) return null;
		return (Data)node.getUserObject();
	}
	
	protected void initTreeModelListening() 
	{
		// Both registration paths call this before creating their own list, so the first call
		// installs the tree listener and later calls return early.
		if ((listenerList != null) || (manager.renameListeners != null)) 
			return;

		manager.getTreeModel().addTreeModelListener
			(new TreeModelListener() 
		{
			public void treeStructureChanged(TreeModelEvent e) 
			{ }
			
			public void treeNodesInserted(TreeModelEvent e) 
			{
				// isSilent suppresses events caused by the updater's own nodeChanged call.
				if (isSilent) return;
				if (listenerList == null) return;
				fireModelChanged(DataModelEvent.ADD,getData(e),getParent(e));
			}
			
			public void treeNodesChanged(TreeModelEvent e) 
			{
				if (isSilent) return;
				Data data = getData(e);
				// An edited node is reported both as a rename to the manager's rename listeners
				// and as a CHANGE data event.
				manager.fireRenamed
					(new DataChoiceEvent(manager,data));
				fireModelChanged(DataModelEvent.CHANGE,data,null);
			}
			
			public void treeNodesRemoved(TreeModelEvent e) 
			{
				if (isSilent) return;
				if (listenerList == null) return;
				fireModelChanged(DataModelEvent.REMOVE,getData(e),getParent(e));
			}
			
			private Data getData(TreeModelEvent e) 
			{
				// Only the first child of the event is reported, even when it covers several
				// nodes.
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getChildren()[0];
				return (Data)node.getUserObject();
			}
			
			private Data getParent(TreeModelEvent e) 
			{ return manager.getData(e.getTreePath()); }
		});
	}
	
	protected DataModelListener initUpdater() 
	{
		return new AbstractMultiDataModel.AbstractModelUpdater() 
		{
			public void dataChanged(DataModelEvent e) 
			{
				DefaultMutableTreeNode treeNodeToUpdate = 
					((TreeChoiceModel)manager.getModel()).getNodeWith(e.getData());
				if (treeNodeToUpdate == null) return;
				
				// isSilent is raised around nodeChanged so the listener above does not refire a
				// change that came from the data model.
				isSilent = true;
				manager.getTreeModel().nodeChanged(treeNodeToUpdate);
				isSilent = false;
			}
		};
	}
	
	/**
	 * Removes all nodes under the root at once rather than one by one (no remove events); the
	 * tree model and its listeners stay.
	 */
	public void removeAll() {
		((DefaultMutableTreeNode) manager.getTreeModel().getRoot()).removeAllChildren();
		// reload reports a structure change, which the listener above ignores, so no data events
		// follow.
		manager.getTreeModel().reload();
	}
	
	public boolean removeData(Data dataToRemove) {
		DefaultMutableTreeNode node = getNodeWith(dataToRemove);
		if (node == null) return false;
		// Removing through the tree model fires treeNodesRemoved, giving a REMOVE event; the
		// node's whole subtree goes with it.
		manager.getTreeModel().removeNodeFromParent(node);
		return true;
	}
	
	public boolean removeList(Data[] dataToRemove) {
		boolean everythingOk = true;
		for (int i = 0; i < dataToRemove.length; ++i)
			if (!removeData(dataToRemove[i])) everythingOk = false;
		return everythingOk;
	}
	
	public void setAllList(Data[] dataList) {
		// Clearing fires no per-record events, while each re-added record can fire ADD.
		removeAll();
		addList(dataList);
	}
}
