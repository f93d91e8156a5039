/*
 * Checks the root containers of the UI layer: a frame root with a toolbar and a replaceable
 * window-closing hook, an applet root with no toolbar, and the splash window shown and closed
 * through UIMain. The splash test writes a blank PNG into a JUnit temporary folder, which is
 * removed after each test, and waits in real time for the timed closing.
 */
package mipt.gui.appl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import mipt.common.appl.Main;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RootUITest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void frameWithToolBarAndClosingHook() throws Exception
    {
        final FrameRootUI ui = new FrameRootUI("Title");
        final List commands = new ArrayList();
        // The hook receives the close as an action with command "windowClosing" and must close the
        // UI itself; the test expects the frame to be disposed afterwards.
        ui.setWindowClosingListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                commands.add(e.getActionCommand());
                ui.close();
            }
        });
        JFrame frame = ui.getFrame();
        assertSame(frame, ui.getRoot());
        assertEquals("Title", frame.getTitle());
        assertEquals("Title", ui.getToolBar().getName());
        // The toolbar is expected in the NORTH slot of the content pane's BorderLayout.
        assertSame(ui.getToolBar(), ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.NORTH));
        frame.setVisible(true);
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        assertEquals("[windowClosing]", commands.toString());
        assertFalse(frame.isDisplayable());
    }

    @Test
    public void appletRoot()
    {
        AppletRootUI ui = new AppletRootUI();
        assertSame(ui.getApplet(), ui.getRoot());
        assertNull(ui.getToolBar());
        ui.close();
    }

    @Test
    public void splashOfMain() throws Exception
    {
        File image = new File(folder.getRoot(), "splash.png");
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", image);
        UIMain main = new UIMain();
        // Constructing UIMain is expected to register it as the shared instance for both lookups.
        assertSame(main, Main.getInstance());
        assertSame(main, UIMain.getUIInstance());
        JFrame frame = new JFrame();
        main.showSplash(frame, image.getPath() + "?>1&<5&!");
        final SplashWindow splash = main.splash;
        assertTrue(splash.isVisible());
        // The window takes the 120-pixel width of the image.
        assertEquals(120, splash.getWidth());
        main.closeSplash();
        // closeSplash is expected not to hide the splash at once; it is gone only after the
        // 3-second wait.
        assertTrue(splash.isVisible());
        Thread.sleep(3000);
        assertFalse(splash.isVisible());

        main.showSplash(frame, image.getPath(), 0, 1, true);
        final SplashWindow clickable = main.splash;
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // Dispatched on the event thread through invokeAndWait, so the window has handled
                // the press before the assertion runs.
                clickable.dispatchEvent(new MouseEvent(clickable, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
            }
        });
        assertFalse(clickable.isVisible());

        // This splash is expected to be hidden after the 3-second wait, with no click.
        main.showSplash(frame, image.getPath(), 0, 1, false);
        Thread.sleep(3000);
        assertFalse(main.splash.isVisible());
    }
}
