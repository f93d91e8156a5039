/*
 * Supplies a JApplet as the root pane container. The applet is created lazily on the first getRoot
 * or getApplet call, built by the overridable initApplet and passed through prepareRoot before it
 * is stored; close stops and then destroys it.
 */
package mipt.gui.appl;

import javax.swing.JApplet;
import javax.swing.RootPaneContainer;

public class AppletRootUI extends RootUI
{
    public AppletRootUI()
    {
        super();
    }
    
    public AppletRootUI(JApplet root)
    {
        super(root);
    }

    public void close()
    {
        getApplet().stop();
        getApplet().destroy();        
    }

    public final RootPaneContainer getRoot()
    {
        if (root == null)
            root = getApplet();
        return root;
    }

    /**
     * @return The applet, or null if the root is not an applet.
     */
    public JApplet getApplet()
    {
        if (root == null)
        {
            // Preparation runs before the assignment, so root stays null until prepareRoot
            // returns.
            JApplet r = initApplet();
            prepareRoot(r);
            root = r;     
        }
        else
        if (!(root instanceof JApplet))
            return null;

        return (JApplet) root;
    }
    
    protected JApplet initApplet()
    {
        return new JApplet();
    }
}
