/*
 * Edits nodes of a Tree in place with this package's DefaultCellEditor over a bordered
 * DefaultTextField. For a node whose user object is Viewable, the editor starts after that
 * object's own icon. The real editor can be replaced through reflection by any editor class built
 * from a JTextField, and the click count needed to start editing comes from the Tree.
 */
package mipt.gui.choice;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;

import mipt.gui.Viewable;

public class DefaultTreeEditor extends DefaultTreeCellEditor
{

	public DefaultTreeEditor(Tree tree)
	{
		// With a null editor, the superclass builds one through createTreeCellEditor.
		this(tree, (TreeCellEditor)null);
	}

	public DefaultTreeEditor(Tree tree, DefaultTreeCellRenderer renderer)
	{
		super(tree, renderer);
	}

	public DefaultTreeEditor(Tree tree, DefaultTreeCellRenderer r, TreeCellEditor e)
	{
		super(tree, r, e);
	}

	public DefaultTreeEditor(Tree tree, TreeCellEditor editor)
	{
		// The tree's renderer is reused only when it is a DefaultTreeCellRenderer; otherwise null
		// is passed.
		super(tree, (tree.getCellRenderer() instanceof DefaultTreeCellRenderer) ?
			(DefaultTreeCellRenderer)tree.getCellRenderer() : null, editor);
	}

	/**
	 * Creates and returns the <code>TreeCellEditor</code> that will
	 * be used on the current tree.
	 */
	protected TreeCellEditor createTreeCellEditor()
	{
		Border border = UIManager.getBorder("Tree.editorBorder");
		// The border is the look-and-feel's tree editor border.
		return new DefaultCellEditor(new DefaultTextField(border));
	}

	protected void determineOffset(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row)
	{
		Object showValue = null;
		if(value instanceof DefaultMutableTreeNode)
		{
			showValue = ((DefaultMutableTreeNode)value).getUserObject();
			if(!(showValue instanceof Viewable))
				showValue = null;
		}
		if(showValue == null)
		{
			super.determineOffset(tree, value, isSelected, expanded, leaf, row);
			return;
		}
		int whatIcon = 0;
		// Icon 1 is used for an expanded non-leaf node and icon 0 otherwise.
		if(!leaf && expanded)
			whatIcon = 1;
		editingIcon = ((Viewable)showValue).getIcon(whatIcon);
		if(editingIcon != null)
		{
			if(renderer != null)
				offset = renderer.getIconTextGap();
			else
				offset = 4;
			// With a gap of 4 and a 16-pixel icon, the text starts at 20; without a renderer the
			// gap is 4.
			offset += editingIcon.getIconWidth();
		}
		else
			offset = 0;
	}

	/**
	 * Requires the real editor to be a DefaultCellEditor; any other type makes the cast fail.
	 */
	public final javax.swing.DefaultCellEditor getRealEditor()
	{
		return (DefaultCellEditor)realEditor;
	}

	public TreeCellEditor setCellEditorByClass(Class editorClass)
	{
		try
		{
			// The class needs a public constructor taking a JTextField and is given the current
			// editor's component. On any failure null is returned and the old editor stays in
			// place.
			realEditor = (TreeCellEditor)editorClass.getConstructor(new Class[]{JTextField.class}).newInstance(new Object[]{((DefaultCellEditor)realEditor).getComponent()});
			return realEditor;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	protected void setTree(JTree tree)
	{
		// Requires a Tree, whose edit click count is then applied to the real editor.
		super.setTree(tree);
		((DefaultCellEditor)realEditor).setClickCountToStart(((Tree)tree).getEditClickCount());
	}
}
