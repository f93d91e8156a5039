/*
 * Checks Main's ini file handling, its error report for a missing ini file, the help manager it
 * registers and its exit code. The exit check runs in a separate JVM, because ending the program
 * would otherwise end the test run itself.
 */
package mipt.common.appl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String error;

    @Test
    public void loadAndSaveIni() throws Exception
    {
        File ini = new File(folder.getRoot(), "app.ini");
        // The ini file is written in the Cp1251 encoding with CRLF line ends, the form that the
        // checks below expect Main to read and write.
        Files.write(ini.toPath(), "Привет\r\nsecond\r\n".getBytes("Cp1251"));
        // The array gives three ini slots while the file has only two lines, so slot 2 stays null.
        Main main = new Main(new String[3], ini.getPath());
        assertSame(main, Main.getInstance());
        assertTrue(main.loadIni());
        assertEquals("Привет", main.getIni(0));
        assertEquals("second", main.getIni(1));
        assertEquals(null, main.getIni(2));

        main.setIni(1, "Мир");
        // saveIni writes the lines given to setIniInfo, here the two current values.
        main.setIniInfo(new String[]{main.getIni(0), main.getIni(1)});
        main.saveIni();
        assertArrayEquals("Привет\r\nМир\r\n".getBytes("Cp1251"), Files.readAllBytes(ini.toPath()));
    }

    @Test
    public void missingIniIsReported()
    {
        // The override stores the message in a field instead of showing it.
        Main main = new Main(new String[1], "missing.ini")
        {
            public void showError(String msg)
            {
                error = msg;
            }
        };
        assertFalse(main.loadIni());
        // The relative name is reported as a full path under the working directory.
        assertEquals("File " + System.getProperty("user.dir") + File.separator + "missing.ini is not found", error);
    }

    @Test
    public void initHelpRegistersManager()
    {
        new Main().initHelp("Calc");
        FileHelpManager help = (FileHelpManager) HelpManager.getInstance();
        assertEquals(System.getProperty("user.dir") + File.separator + "helpCalc.bat", help.batchFile);
        // Pages are looked up under Help/Calc with the .html extension.
        assertTrue(help.getPath("a", null, "/").endsWith("/Help/Calc/a.html"));
    }

    public static class ExitProgram
    {
        public static void main(String[] args)
        {
            new Main().exit(3);
        }
    }

    @Test
    public void exitEndsProgram() throws Exception
    {
        // inheritIO passes the child process's output through to this process.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), ExitProgram.class.getName()).inheritIO().start();
        // The exit code of the child JVM is the value that was passed to exit.
        assertEquals(3, p.waitFor());
    }
}
