/*
 * Builds small source trees in a temporary folder, runs FileMerger.main with different flags and
 * compares the merged file text. The write helper creates the parent folders first, and read takes
 * names relative to the temporary root.
 */
package mipt.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileMergerTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void write(File file, String text) throws Exception
    {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    private String read(String name) throws Exception
    {
        return new String(Files.readAllBytes(new File(folder.getRoot(), name).toPath()), "UTF-8");
    }

    @Test
    public void mergesDirectories() throws Exception
    {
        // The merger ends each line with the platform separator, so the expected text is built
        // with it.
        String n = System.getProperty("line.separator");
        File root = folder.getRoot();
        write(new File(root, "a/A.java"), "// line\nint a;\n/* block\n end */\nint b;\n");
        write(new File(root, "a/sub/S.java"), "class S {}\n");
        write(new File(root, "b/x.txt"), "text\n");

        // The expected text shows that comments are dropped, -r pulls in a/sub, a "--" line
        // follows each file, and b/x.txt is left out.
        FileMerger.main(new String[]{"-d", root.getPath(), "out.java", "a", "b", "-r", "-c", ",--"});
        assertEquals("int a;" + n + "int b;" + n + "--" + n + "class S {}" + n + "--" + n, read("out.java"));

        // The earlier text stays in place, and x.txt's line follows with an empty line instead of
        // a "--" line.
        FileMerger.main(new String[]{"-d", root.getPath(), "out.java", "b", "-a", ".txt"});
        assertEquals("int a;" + n + "int b;" + n + "--" + n + "class S {}" + n + "--" + n + "text" + n + n,
            read("out.java"));

        FileMerger.main(new String[]{"-d", root.getPath(), "a"});
        // The root still holds only a, b and out.java.
        assertEquals(3, root.list().length);
    }

    @Test
    public void parentDirAfterTheNames() throws Exception
    {
        File root = folder.getRoot();
        write(new File(root, "a/A.java"), "int a;\n");
        String n = System.getProperty("line.separator");
        // The -d flag still applies when it comes after the output and directory names.
        FileMerger.main(new String[]{"out.java", "a", "-d", root.getPath()});
        assertEquals("int a;" + n + n, read("out.java"));
    }
}
