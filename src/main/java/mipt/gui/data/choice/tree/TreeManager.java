/*
 * Owns the Swing tree of a data choice and wires its parts together: the tree, its choice model,
 * the selector serving as chooser and listener holder, the click actor, and rename listeners fired
 * when a node is edited. The selector is made in the constructor; the tree, scroll pane, model and
 * actor are made lazily by their getters through protected init methods that subclasses can
 * replace. getTreeModel, getDataAt and the single choice mode methods read the tree field
 * directly, so getTree or getComponent must have run first.
 */
package mipt.gui.data.choice.tree;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import mipt.data.Data;
import mipt.data.choice.MultiDataModel;
import mipt.data.choice.event.DataActor;
import mipt.data.choice.event.DataListSelector;
import mipt.data.choice.event.DataRenameListener;
import mipt.data.choice.event.DataRenamer;
import mipt.data.choice.event.DataSelector;
import mipt.data.event.DataEvent;
import mipt.gui.choice.ConvertingCellEditor;
import mipt.gui.choice.DefaultTreeEditor;
import mipt.gui.choice.Tree;
import mipt.gui.choice.TreeModel;
import mipt.gui.data.choice.DataChoiceModel;
import mipt.gui.data.choice.DataChooser;
import mipt.gui.data.choice.DataListChoiceManager;
import mipt.gui.data.choice.DataListChooser;

public class TreeManager implements DataListChoiceManager, DataRenamer 
{
	/**
	 * Null until the first rename listener is added; once it is set, initTreeModelListening no
	 * longer installs its tree listener.
	 */
	protected EventListenerList renameListeners = null;
	protected TreeActor actor;
	protected TreeChoiceModel choiceModel;
	protected TreeSelector selector = null;
    protected Tree tree;
    protected JScrollPane pane = null;
	
	public TreeManager() 
	{ selector = new TreeSelector(this); }
	
	public boolean startEditing() 
	{ return getTree().startEditingSelected(); }
	
	public void addRenameListener(DataRenameListener listener) 
	{
		// Renaming happens by editing tree nodes, so a rename listener makes the tree editable.
		getTree().setEditable(true);
		getModel(); // sic! (init the model, if there is none)
		// This must run while renameListeners is still null, because initTreeModelListening
		// returns early once it exists.
		choiceModel.initTreeModelListening(); //sic!
		
		if (renameListeners == null) 
			renameListeners = new EventListenerList();
		renameListeners.add(DataRenameListener.class,listener);
	}
	
	public void fireRenamed(DataEvent event) 
	{
		if (renameListeners == null) return;
		Object[] listeners = renameListeners.getListenerList();
		// Walks the listener array from the end in class/listener pairs, as EventListenerList
		// stores them, so the listener added last is notified first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) 
		{
			if (listeners[i] == DataRenameListener.class) 
				((DataRenameListener)listeners[i+1]).renamed(event);
		}
	}
	
	public final DataActor getActor() 
	{ 
		// Creating the actor also attaches its mouse listener to the tree.
		if (actor == null) actor = initDataActor();
		return actor;
	}
	
	public final DataChooser getChooser() 
	{ return getListChooser(); }
	
	public final DataListChooser getListChooser() 
	{ return selector; }
	
	public final mipt.data.choice.DataListChooser getDataListChooser() 
	{ return getListChooser(); }
	
	public final Component getComponent() 
	{
		// The pane is built once around the tree, which getTree creates on first use.
		if (pane == null) pane = new JScrollPane(getTree());
		return pane;
	}
	
	public final Data getData(TreePath path) 
	{
		DefaultMutableTreeNode node = 
			(DefaultMutableTreeNode)path.getLastPathComponent();
		// The invisible root at the end of a path yields its null record.
		if (node == null) return null;
		return (Data)node.getUserObject();
	}

	public Data getDataAt(int x, int y) 
	{ 
		TreePath path = tree.getPathForLocation(x,y);
		if (path == null) return null;
		return getData(path);
	}
	
	public Component getEventComponent() 
	{ return getTree(); }
	
	public final DataChoiceModel getModel() {
		if (choiceModel == null) choiceModel = initTreeChoiceModel();
		return choiceModel;
	}
	
	public final MultiDataModel getDataModel() 
	{ return getModel(); }
    
    public mipt.data.choice.DataChooser getDataChooser() 
    { return getChooser(); }
	
	public final DataSelector getSelector() 
	{ return getListSelector(); }
    
	public final DataListSelector getListSelector() 
	{ return selector; }
	
	public final Tree getTree() 
	{
		if (tree == null) tree = initTree();
		return tree;
	}
	
	public final TreeModel getTreeModel() 
	{ return (TreeModel)tree.getModel(); }
	
	protected ConvertingCellEditor.EditorConverter initConverter() 
	{ return new TreeEditorConverter(this); }
	
	protected TreeActor initDataActor() 
	{ return new TreeActor(this); }
	
	/**
	 * Creates and configures the tree.
	 */
	protected Tree initTree() 
	{
		// The root holds no record and allows children, so the choice model can insert top-level
		// records under it for a null position.
		TreeModel model = new TreeModel(new DefaultMutableTreeNode(null,true),false);
		tree = new Tree(model);
		
		model.setDoNothingWhenChange(true); 
			
 		tree.setRootVisible(false); 
		// The invisible root only holds the top-level nodes
		tree.setShowsRootHandles(true); 
		
		// The default tree editor is switched to a ConvertingCellEditor whose converter comes from
		// initConverter, so subclasses can change how edits are converted.
		ConvertingCellEditor editor
			= (ConvertingCellEditor) ((DefaultTreeEditor) tree.getCellEditor()).
				setCellEditorByClass(ConvertingCellEditor.class);
		editor.setConverter(initConverter());
		return tree;
	}
	
	protected TreeChoiceModel initTreeChoiceModel() 
	{ return new TreeChoiceModel(this); }
	
	public boolean isSingleChoiceMode() 
	{
		// Any mode other than single selection counts as multiple choice.
		if (tree.getSelectionModel().getSelectionMode() ==
			TreeSelectionModel.SINGLE_TREE_SELECTION) return true;
		return false;
	}
	
	public void removeRenameListener(DataRenameListener listener) 
	{
		if (renameListeners == null) return;
		renameListeners.
			remove(DataRenameListener.class,listener);
		// The tree stops being editable once the last rename listener is removed, undoing
		// addRenameListener.
		if (renameListeners.getListenerCount() == 0) 
			getTree().setEditable(false);
	}
	
	/**
	 * Sets the tree data model.
	 */
	public void setModel(TreeChoiceModel model) 
	{ choiceModel = model; }
	
	public void setSingleChoiceMode(boolean singleMode) 
	{ 
		// Multiple mode means discontiguous selection, never contiguous.
		tree.getSelectionModel().
			setSelectionMode(singleMode ?
				TreeSelectionModel.SINGLE_TREE_SELECTION : 
			TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION); 
	}
}
