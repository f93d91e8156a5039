/*
 * Checks that DoubleTableWriter formats rows of doubles with separate formats for the first value
 * and the rest. It also checks that an AbstractReader can reopen its source, whether that source
 * is given as a file path or as a URL string.
 */
package mipt.io;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.file.Files;

import mipt.common.DoubleFormatter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IoTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void doubleTable() throws Exception
    {
        StringWriter out = new StringWriter();
        // The expected output shows a row index padded to six characters and " | " between
        // columns.
        DoubleTableWriter writer = new DoubleTableWriter(out, 6, " | ", true);
        writer.setDoubleFormat(new DoubleFormatter.FractionalFixedFormat(2, true, false));
        // With no x format the first value uses the general two-decimal format, so 1 prints as
        // "1.00". With a zero-decimal x format, 10 prints as "10", while 0.125 still rounds to
        // "0.13".
        writer.setXDoubleFormat(null);
        writer.writeRow(new double[]{1, 2.5});
        writer.setXDoubleFormat(new DoubleFormatter.FractionalFixedFormat(0, false, false));
        writer.writeRow(new double[]{10, 0.125});
        String n = System.getProperty("line.separator");
        assertEquals("     0 | 1.00 | 2.50" + n + "     1 | 10 | 0.13" + n, out.toString());
    }

    /**
     * The subclass only opens the reader; the AbstractReader constructor picks which createReader
     * to call from the source string.
     */
    static class LineReader extends AbstractReader
    {
        /**
         * This field has no initializer. One would run after super(source) and wipe the reader
         * opened during that call.
         */
        BufferedReader reader;

        LineReader(String source) throws IOException
        {
            super(source);
        }

        protected void createReader(File file) throws FileNotFoundException
        {
            reader = new BufferedReader(new FileReader(file));
        }

        protected void createReader(URL url) throws IOException
        {
            reader = new BufferedReader(new InputStreamReader(url.openStream()));
        }
    }

    @Test
    public void reopenReader() throws Exception
    {
        File file = folder.newFile("a.txt");
        Files.write(file.toPath(), "one\ntwo\n".getBytes());
        LineReader[] readers = {new LineReader(file.getPath()), new LineReader(file.toURI().toString())};
        for (int i = 0; i < readers.length; i++)
        {
            readers[i].reader.readLine();
            assertEquals("two", readers[i].reader.readLine());
            // resetReader reopens the source, so reading starts again at "one" for both the file
            // and the URL.
            readers[i].resetReader();
            assertEquals("one", readers[i].reader.readLine());
        }
    }
}
