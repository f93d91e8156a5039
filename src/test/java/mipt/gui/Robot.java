package mipt.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** Test helper: acts in the modal dialog that a test is about to open. */
public class Robot
{
    /** The test's thread, which opens the dialogs */
    static Thread caller;

    /** @return true when the thread waits in a modal dialog's loop: only then may the dialog close without hanging it */
    static boolean waitsInDialog(Thread thread)
    {
        // Only a waiting thread can be blocked in a modal dialog's loop, so other states return
        // false without reading the stack.
        if (thread.getState() != Thread.State.WAITING) return false;
        StackTraceElement[] stack = thread.getStackTrace();
        for (int i = 0; i < stack.length; i++)
        {
            // A modal dialog opened off the event thread blocks its caller in
            // java.awt.WaitDispatchSupport.enter, so matching that frame by name shows the dialog
            // is up.
            if (stack[i].getClassName().equals("java.awt.WaitDispatchSupport") && stack[i].getMethodName().equals("enter")) return true;
        }
        return false;
    }

    /** @return the first component of the class in the shown dialogs, or null */
    public static Component find(Class type, String buttonText)
    {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++)
        {
            // Only dialogs on screen are searched; frames and hidden dialogs never match.
            if (windows[i] instanceof JDialog && windows[i].isShowing())
            {
                Component c = find(windows[i], type, buttonText);
                if (c != null) return c;
            }
        }
        return null;
    }

    static Component find(Container parent, Class type, String buttonText)
    {
        Component[] children = parent.getComponents();
        for (int i = 0; i < children.length; i++)
        {
            // With buttonText set, type must be an AbstractButton class or the cast fails; null
            // text matches any component of the type.
            if (type.isInstance(children[i]) && (buttonText == null || buttonText.equals(((AbstractButton) children[i]).getText())))
                return children[i];
            // Depth first, so the first match in component order wins.
            if (children[i] instanceof Container)
            {
                Component c = find((Container) children[i], type, buttonText);
                if (c != null) return c;
            }
        }
        return null;
    }

    /** Waits in another thread for a component of the class (a button with the text), then runs the action with it on the event thread. */
    public static void later(final Class type, final String buttonText, final Action action)
    {
        // On the event thread the test thread recorded by an earlier call is watched instead.
        if (!SwingUtilities.isEventDispatchThread()) caller = Thread.currentThread();
        // Read once here, so a later call from another thread does not change which thread this
        // watcher polls.
        final Thread waiting = caller;
        new Thread()
        {
            public void run()
            {
                try
                {
                    Component c = null;
                    // At most 1200 polls of 50 ms, about 60 s; after that the action is dropped
                    // without notice.
                    for (int i = 0; i < 1200 && c == null; i++)
                    {
                        Thread.sleep(50);
                        // The search starts only once the test thread is blocked in the dialog, so
                        // a click cannot close it before the thread enters that loop.
                        if (waitsInDialog(waiting)) c = find(type, buttonText);
                    }
                    final Component found = c;
                    // The action touches Swing components and so runs on the event thread;
                    // invokeAndWait keeps this watcher alive until it ends.
                    if (found != null) SwingUtilities.invokeAndWait(new Runnable()
                    {
                        public void run()
                        {
                            action.run(found);
                        }
                    });
                }
                catch (Exception e)
                {
                    // A failure is only printed and never reaches the test.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /** Clicks the button with the text in the dialog that is about to open. */
    public static void click(String buttonText)
    {
        later(AbstractButton.class, buttonText, new Action()
        {
            public void run(Component c)
            {
                ((AbstractButton) c).doClick();
            }
        });
    }

    public interface Action
    {
        void run(Component c);
    }
}
