/*
 * Runs EncodingTable through its main method to write the upper byte half of windows-1251 as a
 * UTF-8 text file. It then runs the same main in a child JVM whose default charset is ISO-8859-1.
 * The second run must rewrite the same Cyrillic letters, so the output must not depend on the
 * platform encoding.
 */
package mipt.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

import mipt.util.decode.EncodingTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EncodingTableTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesUpperHalf() throws Exception
    {
        File out = new File(folder.getRoot(), "table.txt");
        EncodingTable.main(new String[]{out.getPath(), "windows-1251"});
        List lines = Files.readAllLines(out.toPath(), Charset.forName("UTF-8"));
        assertEquals(128, lines.size());
        assertEquals("192 \u0410", lines.get(64));
        assertEquals("255 \u044f", lines.get(127));

        // a platform whose default charset has no Cyrillic letters
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=ISO-8859-1", "-cp",
            System.getProperty("java.class.path"), EncodingTable.class.getName(), out.getPath(), "windows-1251").inheritIO().start();
        // Exit code 0 shows that the child JVM's main finished without error before its file is
        // read.
        assertEquals(0, p.waitFor());
        assertEquals("192 \u0410", Files.readAllLines(out.toPath(), Charset.forName("UTF-8")).get(64));
    }
}
