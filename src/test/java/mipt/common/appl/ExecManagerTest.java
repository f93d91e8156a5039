/*
 * Runs touch through ExecManager in a temporary folder under several run modes and checks that
 * each mode creates its file there.
 */
package mipt.common.appl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExecManagerTest
{
    /**
     * TemporaryFolder makes a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void runsProgramInDirectory() throws Exception
    {
        ExecManager exec = ExecManager.getInstance();
        String dir = folder.getRoot().getPath();
        // The file name contains spaces, so it must reach touch as a single argument.
        assertEquals(0, exec.exec(dir, new String[]{"touch", "made by 3"}, 3).waitFor());
        assertTrue(new File(dir, "made by 3").exists());
        // attempt 4 (dir/touch) fails, then 3 runs it
        assertEquals(0, exec.exec(dir, new String[]{"touch", "made by 0"}, 0).waitFor());
        assertTrue(new File(dir, "made by 0").exists());
        File batch = folder.newFile("exec.sh");
        // The script changes to the folder given as its first argument, then runs the remaining
        // arguments as a command.
        java.nio.file.Files.write(batch.toPath(), "cd \"$1\"; shift; \"$@\"\n".getBytes());
        exec.setBatchFile(batch.getPath());
        assertEquals(0, exec.exec(dir, new String[]{"touch", "made by 1"}, 1).waitFor());
        assertTrue(new File(dir, "made by 1").exists());
        try
        {
            // Mode 4 alone looks for touch inside the folder, where there is none. An IOException
            // must therefore end the call before assertTrue(false) is reached.
            exec.exec(dir, new String[]{"touch"}, 4);
            assertTrue(false);
        }
        catch (IOException e)
        {
        }
    }
}
