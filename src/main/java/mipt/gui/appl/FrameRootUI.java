/*
 * Supplies a JFrame as the root pane container. getFrame creates it lazily through the overridable
 * initFrame, runs prepareRoot on it and then stores it. Set the title before the first getFrame or
 * getRoot call, because the default frame copies frameTitle only once, when it is built. The
 * toolbar also reads the title whenever initToolBar runs. Window closing is passed on to an
 * ActionListener given by the caller, and close disposes of the frame.
 */
package mipt.gui.appl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.RootPaneContainer;

import mipt.gui.controls.ToolBar;

public class FrameRootUI extends RootUI
{
    private String frameTitle="";
    
    public FrameRootUI()
    {
        super();
    }
    
    public FrameRootUI(String title)
    {
        setFrameTitle(title);
    }
    
    public FrameRootUI(JFrame root)
    {
        super(root);
        setFrameTitle(root.getTitle());
    }

    public final String getFrameTitle()
    {
        return frameTitle;
    }

    protected ToolBar initToolBar()
    {
        return new ToolBar(BoxLayout.X_AXIS, getFrameTitle());
    }

    public void setFrameTitle(String frameTitle)
    {
        this.frameTitle = frameTitle;
    }
    
    public void close()
    {
        getFrame().dispose();
    }

    public final RootPaneContainer getRoot()
    {
        if (root == null)
            root = getFrame();
        return root;
    }

    /**
     * @return The frame.
     */
    public JFrame getFrame()
    {
        if (root == null)
        {
            JFrame f = initFrame();
            prepareRoot(f);
            root = f;
        }
        
        return (JFrame) root;
    }

    protected JFrame initFrame()
    {
        return initDefaultFrame();
    }

    protected JFrame initDefaultFrame()
    {
        JFrame f = new JFrame();
        f.setTitle(getFrameTitle());
        // With DO_NOTHING_ON_CLOSE, the close button leaves the frame open. Closing is left to the
        // listener from setWindowClosingListener, which builds the frame if needed and adds a new
        // listener on each call.
        f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        return f;
    }

    public void setWindowClosingListener(final ActionListener closingListener)
    {
        getFrame().addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                closingListener.actionPerformed( new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, "windowClosing"));
            }
        });
    }
}
