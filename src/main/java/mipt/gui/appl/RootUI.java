package mipt.gui.appl;

import java.awt.BorderLayout;

import javax.swing.RootPaneContainer;

import mipt.gui.controls.ToolBar;

/**
 * User interface built in a root pane container (frame or applet), with a tool bar
 */
public abstract class RootUI
{
    protected RootPaneContainer root;
    protected ToolBar toolBar;
    
    public RootUI()
    {
    }
    
    public RootUI(RootPaneContainer root)
    {
        // prepareRoot runs before root is assigned, so an override must use its argument, not the
        // field.
        prepareRoot(root);
        this.root = root;
    }

    /**
     * Puts the tool bar (if any) at the top of the root's content pane
     */
    protected void prepareRoot(RootPaneContainer root)
    {
        if (getToolBar() != null)
            root.getContentPane().add(getToolBar(), BorderLayout.NORTH);
    }

    /**
     * @return The tool bar created by initToolBar(), null if there is none.
     */
    public ToolBar getToolBar()
    {
        // initToolBar is asked only while toolBar is null; a null result makes it be asked again
        // on every call.
        if (toolBar == null)
            toolBar = initToolBar();
        return toolBar;
    }

    /**
     * There is no tool bar by default
     */
    protected ToolBar initToolBar()
    {
        return null;
    }

    public abstract RootPaneContainer getRoot();

    public abstract void close();
}
