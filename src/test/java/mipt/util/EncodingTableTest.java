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
        List lines = Files.readAllLines(out.toPath(), Charset.defaultCharset());
        assertEquals(128, lines.size());
        assertEquals("192 \u0410", lines.get(64));
        assertEquals("255 \u044f", lines.get(127));
    }
}
