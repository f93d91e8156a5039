/*
 * Checks FileHelpManager, which runs a batch file with the help page and chapter as arguments, and
 * AppletHelpManager, which asks the applet context to show a help page. The batch files are small
 * shell scripts written to a temporary folder. Each script writes its two arguments into out.txt,
 * so the test can read what the script was given.
 */
package mipt.common.appl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HelpManagerTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the text as UTF-8 into a file of the given name in the temporary folder and returns
     * that file.
     */
    private File script(String name, String text) throws Exception
    {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void fileHelpRunsBatchFile() throws Exception
    {
        File out = new File(folder.getRoot(), "out.txt");
        // The second argument is the extension appended to the topic, as the expected topic0.html
        // shows.
        FileHelpManager help = new FileHelpManager(folder.getRoot().getPath(), ".html");
        // with a shebang the batch file is run directly, without it or without the exec bit through the shell
        File[] batches = {script("help1", "#!/bin/sh\necho \"$1 $2\" > " + out + "\n"),
            script("help2", "echo \"$1 $2\" > " + out + "\n"), script("help3", "echo \"$1 $2\" > " + out + "\n")};
        for (int i = 0; i < batches.length; i++)
        {
            // Only help1 and help2 get the exec bit; help3 stays without it.
            if (i < 2) batches[i].setExecutable(true);
            help.setBatchFile(batches[i].getPath());
            // A null chapter reaches the script as a dot, as the expected line for the later
            // scripts shows.
            assertTrue(help.help("topic" + i, i == 0 ? "chapter" : null));
            // processes holds the started processes. Waiting on the last one makes sure out.txt
            // has been written before it is read.
            assertEquals(0, ((Process) help.processes.lastElement()).waitFor());
            assertEquals("topic" + i + ".html " + (i == 0 ? "chapter" : ".") + "\n",
                new String(Files.readAllBytes(out.toPath()), "UTF-8"));
        }
        // Ends the help manager once all three scripts have run.
        help.exit();
    }

    @Test
    public void fileHelpWithoutBatchFileRunsNoShell() throws Exception
    {
        for (String dir : System.getenv("PATH").split(File.pathSeparator))
            Assume.assumeFalse(new File(dir, "xdg-open").exists());
        FileHelpManager help = new FileHelpManager(folder.getRoot().getPath());
        assertEquals(false, help.help("intro", null));
        // a batch file that is not there counts as none
        help.setBatchFile(new File(folder.getRoot(), "helpCalc.bat").getPath());
        assertEquals(false, help.help("intro", null));
    }

    @Test
    public void appletHelpShowsDocument()
    {
        final List shown = new ArrayList();
        // A dynamic proxy implements AppletContext and records the first two arguments of each
        // call made on it.
        final AppletContext context = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{AppletContext.class}, new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] args)
                {
                    shown.add(args[0]);
                    shown.add(args[1]);
                    return null;
                }
            });
        Applet applet = new Applet();
        // The stub answers getAppletContext with that context and returns null for every other
        // method.
        applet.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{AppletStub.class}, new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] args)
                {
                    return method.getName().equals("getAppletContext") ? context : null;
                }
            }));
        // As checked below, "help" is both the folder of the pages and the target name passed
        // along with each URL.
        AppletHelpManager help = new AppletHelpManager(applet, "help");
        assertTrue(help.help("intro", null));
        // A null chapter shows the topic page, intro.htm, from the help folder.
        assertTrue(((URL) shown.get(0)).getPath().endsWith("/help/intro.htm"));
        assertEquals("help", shown.get(1));
        // A given chapter names the page that is shown instead of the topic page.
        assertTrue(help.help("intro", "part.htm"));
        assertTrue(((URL) shown.get(2)).getPath().endsWith("/help/part.htm"));
        // help returns false for the topic none.
        assertEquals(false, help.help("none", null));
    }
}
