package mipt.gui.data.choice.tree;

import javax.swing.tree.DefaultMutableTreeNode;

import mipt.common.Named;
import mipt.gui.choice.ConvertingCellEditor;
import mipt.gui.choice.DefaultCellRenderer;

/**
 * Renames the Named data of the edited tree node: the name is edited
 * (blank names and data having no name are refused).
 */
public class TreeEditorConverter implements ConvertingCellEditor.EditorConverter 
{
	protected TreeManager manager;
	/** user object of the edited node */
	protected Object edited;
	
	public TreeEditorConverter(TreeManager manager) 
	{ this.manager = manager; }
	
	public Object convertValueBeforeEdit(Object value, ConvertingCellEditor editor) 
	{
		// A non-node value leaves `edited` as it was and gives nothing to edit.
		if (!(value instanceof DefaultMutableTreeNode)) return null;
		// Kept so that convertValueAfterEdit renames the same object whose name was shown for
		// editing.
		edited = ((DefaultMutableTreeNode) value).getUserObject();
		return DefaultCellRenderer.convertName(edited);
	}
	
	public Object convertValueAfterEdit(Object value, ConvertingCellEditor editor) 
	{
		// Refuses data that cannot take a name and blank input; an accepted name is stored
		// untrimmed.
		if (!(edited instanceof Named) || value == null || value.toString().trim().length() == 0)
			return FORBID;
		((Named) edited).setName(value.toString());
		return value;
	}
}
