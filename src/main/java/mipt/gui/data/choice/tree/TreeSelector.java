package mipt.gui.data.choice.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import mipt.common.NotifiableListenerList;
import mipt.data.Data;
import mipt.data.choice.event.DataListSelector;
import mipt.data.choice.event.DataSelectListener;
import mipt.data.event.DataEvent;
import mipt.gui.data.choice.DataListChooser;
import mipt.gui.data.choice.event.DataChoiceEvent;
import mipt.gui.data.choice.event.DataListChoiceEvent;

/**
 * Selection of the manager's tree: the chosen data are the user objects of the selected nodes.
 * Its listener list is shared with the actor.
 */
public class TreeSelector implements TreeSelectionListener, DataListSelector, DataListChooser 
{
	protected NotifiableListenerList listenerList = new NotifiableListenerList();
	protected TreeManager manager;
	/** No selection events are fired while the selection is set by the select methods */
	protected boolean isSilent = false;
	
	public TreeSelector(TreeManager manager) 
	{
		this.manager = manager;
		// Registers itself, so every change of the tree selection reaches valueChanged.
		manager.getTree().addTreeSelectionListener(this);
	}
	
	public void addSelectListener(DataSelectListener listener) 
	{ listenerList.add(DataSelectListener.class, listener); }
	
	public void removeSelectListeners() 
	{ listenerList.remove(DataSelectListener.class); }
	
	public void removeSelectListener(DataSelectListener listener) 
	{ listenerList.remove(DataSelectListener.class, listener); }
	
	/**
	 * Single choice mode sends one data item, otherwise the whole chosen list.
	 */
	public void fireSelected() 
	{
		// With no listeners the chosen data is not even collected.
		if (listenerList.getListenerCount() == 0) return;
		// Single choice mode sends only the lead selection path's data, not the whole selection.
		DataChoiceEvent event = manager.isSingleChoiceMode() ?
			new DataChoiceEvent(manager, getChosenData()) :
			new DataListChoiceEvent(manager, getChosenList());
		listenerList.notifyListeners(DataSelectListener.class, "selected", event, DataEvent.class);
	}
	
	public void valueChanged(TreeSelectionEvent e) 
	{
		if (!isSilent) fireSelected();
	}
	
	public Data getChosenData() 
	{
		TreePath path = manager.getTree().getSelectionPath();
		return path == null ? null : manager.getData(path);
	}
	
	public Data[] getChosenList() 
	{
		TreePath[] paths = manager.getTree().getSelectionPaths();
		// No selection gives an empty array, never null.
		if (paths == null) return new Data[0];
		Data[] list = new Data[paths.length];
		for (int i = 0; i < paths.length; i++)
			list[i] = manager.getData(paths[i]);
		return list;
	}
	
	/** @return the path of the data's node or null */
	protected TreePath pathOf(Data data) 
	{
		// Null data gives a null path without asking the tree.
		DefaultMutableTreeNode node = data == null ? null : manager.getTree().nodeOf(data);
		return node == null ? null : new TreePath(node.getPath());
	}
	
	public void setChosenData(Data data) 
	{
		// Null data clears the selection.
		setChosenList(data == null ? new Data[0] : new Data[] {data});
	}
	
	/**
	 * Data absent from the tree are skipped.
	 */
	public void setChosenList(Data[] dataList) 
	{
		// Clearing first makes the list replace the selection rather than extend it. Unless
		// isSilent is set, the clear and each added path may each fire a selected event.
		manager.getTree().clearSelection();
		for (int i = 0; i < dataList.length; i++) 
		{
			// Data with no node in the tree adds no path.
			TreePath path = pathOf(dataList[i]);
			if (path != null) manager.getTree().addSelectionPath(path);
		}
	}
	
	public void chooseAll() 
	{ setChosenList(manager.getModel().getAllList()); }
	
	public void makeVisible(Data data) 
	{
		TreePath path = pathOf(data);
		if (path != null) manager.getTree().scrollPathToVisible(path);
	}
	
	public void selectData(Data data) 
	{ selectList(data == null ? new Data[0] : new Data[] {data}); }
	
	public void selectList(Data[] dataList) 
	{
		// Silenced so that the clear and each added path fire nothing; one event for the final
		// selection follows.
		isSilent = true;
		setChosenList(dataList);
		isSilent = false;
		fireSelected();
	}
	
	public void selectAll() 
	{ selectList(manager.getModel().getAllList()); }
}
