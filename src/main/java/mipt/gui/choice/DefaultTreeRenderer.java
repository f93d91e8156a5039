/*
 * Renders a tree cell whose node is a DefaultMutableTreeNode holding a Named user object through
 * DefaultCellRenderer.showValue with an icon kind, and hands every other value to the standard
 * Swing rendering. When the object is not Viewable or gives no icon for that kind, the usual leaf,
 * open or closed icon is set instead.
 */
package mipt.gui.choice;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import mipt.common.Named;
import mipt.gui.Viewable;

public class DefaultTreeRenderer extends DefaultTreeCellRenderer
{
public DefaultTreeRenderer()
{
	super();
	}
private static final long serialVersionUID = -1155416893145566354L;
public Component getTreeCellRendererComponent(JTree tree, Object value,
boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
{
	setEnabled(tree.isEnabled());
	if (sel)
		setForeground(getTextSelectionColor());
	else
		setForeground(getTextNonSelectionColor());
	setFont(tree.getFont());	
	Object showValue = null;
	if(value instanceof DefaultMutableTreeNode)
	{	
		showValue = ((DefaultMutableTreeNode)value).getUserObject(); 
		if (!(showValue instanceof Named))
			showValue = null;		
		}
	if(showValue == null)
		return super.getTreeCellRendererComponent(
			tree, value, sel, expanded, leaf, row, hasFocus);
	// icon kind: 0 - enabled, 1 - open (expanded) enabled, 2 - disabled
	int whatIcon = 2;
	// Example: an enabled, expanded folder gives 1; an enabled leaf gives 0 even when expanded;
	// any node of a disabled tree keeps 2.
	if(tree.isEnabled()) 
		whatIcon = (leaf || !expanded) ?
			0 : 1;	
	DefaultCellRenderer.showValue(this, true, showValue, whatIcon);
	if(!(showValue instanceof Viewable) || (((Viewable)showValue).getIcon(whatIcon) == null))
		{
		Icon icon = leaf ? getLeafIcon() 
			: (expanded ? getOpenIcon() : getClosedIcon());
		if(tree.isEnabled())
			setIcon(icon); 
		else
 			setDisabledIcon(icon);
		}	
	// The inherited selected and hasFocus fields are set by hand because the superclass method
	// that normally sets them is bypassed on this path.
	selected = sel;
	setComponentOrientation(tree.getComponentOrientation());
	this.hasFocus = hasFocus;
	return this;
	}
}
