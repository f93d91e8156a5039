/*
 * Plugs the mipt tree editor and renderer into the Metal tree look and feel. Swing gets this
 * delegate through createUI and then asks it for the default cell renderer and editor.
 */
package mipt.gui.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;

import mipt.gui.choice.DefaultTreeEditor;
import mipt.gui.choice.DefaultTreeRenderer;
import mipt.gui.choice.Tree;

/**
    Uses DefaultTreeEditor
*/
public class MetalTreeUI extends javax.swing.plaf.metal.MetalTreeUI
    {
	/**
	    Instantiates DefaultTreeEditor.
	    @return an instance of DefaultTreeEditor
	*/
    protected TreeCellEditor createDefaultCellEditor()
    	{
        // The editor reuses the current renderer only when it is a DefaultTreeCellRenderer. Any
        // other renderer, or none, passes null.
        DefaultTreeCellRenderer renderer = null;
        if(currentCellRenderer != null && currentCellRenderer instanceof DefaultTreeCellRenderer)								renderer = (DefaultTreeCellRenderer)currentCellRenderer;
        // The cast requires the tree to be a Tree; any other JTree throws ClassCastException here.
        return new DefaultTreeEditor((Tree)tree, renderer);
    	}
    
	/**
	    Instantiates DefaultTreeRenderer.
	    @return an instance of DefaultTreeRenderer
	*/
	protected TreeCellRenderer createDefaultCellRenderer()
		{
	    return new DefaultTreeRenderer();
		}
    public static ComponentUI createUI(JComponent c)
		{
		return new MetalTreeUI();
		}    
    }
