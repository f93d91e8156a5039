/*
 * Checks that ClassFieldStorer writes an object's private fields as text and that
 * ClassFieldRetriever reads them back into existing objects. The storer's load method does the
 * writing, and the retriever's load method does the reading. Round trips cover an offset header,
 * several target objects, a null array element, an empty char value, non-ASCII text and empty
 * arrays.
 */
package mipt.reflect.field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class ClassFieldTest
{
    /**
     * The fields cover int, char, String, boolean and arrays of double and String.
     */
    public static class Sample
    {
        private int index;
        private char ch;
        private String string;
        private boolean bool;
        private double[] array;
        private String[] str;

        Sample(int index, char ch, String string, boolean bool, double[] array, String[] str)
        {
            this.index = index;
            this.ch = ch;
            this.string = string;
            this.bool = bool;
            this.array = array;
            this.str = str;
        }
    }

    /**
     * Shares the field name index with Sample, to show that a stored value goes only to the object
     * of the stored class.
     */
    public static class Other
    {
        private int index = 1;
    }

    @Test
    public void storeAndLoadBack() throws Exception
    {
        Sample stored = new Sample(7, 'z', "text", true, new double[]{1.5, -2}, new String[]{"a", "b"});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ClassFieldStorer storer = new ClassFieldStorer(stored);
        storer.setOutput(out);
        // The offset strings are written before the fields and read back into a retriever offset
        // array of the same length.
        storer.offset = new String[]{"header"};
        storer.load();

        // Every field starts with a different value, so each assertion proves the field was
        // actually read.
        Sample loaded = new Sample(0, 'a', "", false, new double[0], new String[0]);
        Other other = new Other();
        ClassFieldRetriever retriever = new ClassFieldRetriever(new Object[]{other, loaded});
        retriever.setInput(new ByteArrayInputStream(out.toByteArray()));
        retriever.offset = new String[1];
        retriever.load();

        assertEquals("header", retriever.offset[0]);
        assertEquals(7, loaded.index);
        // Other's index stays 1 while Sample's becomes 7.
        assertEquals(1, other.index);
        assertEquals('z', loaded.ch);
        assertEquals("text", loaded.string);
        assertEquals(true, loaded.bool);
        assertArrayEquals(new double[]{1.5, -2}, loaded.array, 0);
        assertArrayEquals(new String[]{"a", "b"}, loaded.str);
    }

    @Test
    public void nullElementAndEmptyChar() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ClassFieldStorer storer = new ClassFieldStorer(new Sample(3, 'q', "s", true, new double[0], new String[]{"a", null}));
        storer.setOutput(out);
        storer.load();
        Sample loaded = new Sample(0, 'a', "", false, new double[0], new String[0]);
        ClassFieldRetriever retriever = new ClassFieldRetriever(loaded);
        // The stored line "ch = q" has its value removed, so ch is read as empty and keeps its
        // earlier 'a'.
        retriever.setInput(new ByteArrayInputStream(out.toString().replace("ch = q", "ch = ").getBytes()));
        retriever.load();
        assertEquals(3, loaded.index);
        assertEquals('a', loaded.ch);
        assertEquals("s", loaded.string);
        // A null array element comes back as the string "null".
        assertArrayEquals(new String[]{"a", "null"}, loaded.str);
    }

    @Test
    public void cyrillicAndEmptyArraysRoundTrip() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ClassFieldStorer storer = new ClassFieldStorer(new Sample(1, '\u0416', "\u041f\u0440\u0438\u0432\u0435\u0442, \u043c\u0438\u0440", true, new double[0], new String[]{"\u0451\u0436"}));
        storer.setOutput(out);
        storer.load();
        // The array starts with one element, so getting an empty array back proves the stored
        // empty array replaced it.
        Sample loaded = new Sample(0, 'a', "", false, new double[]{0}, new String[0]);
        ClassFieldRetriever retriever = new ClassFieldRetriever(loaded);
        retriever.setInput(new ByteArrayInputStream(out.toByteArray()));
        retriever.load();
        assertEquals('\u0416', loaded.ch);
        assertEquals("\u041f\u0440\u0438\u0432\u0435\u0442, \u043c\u0438\u0440", loaded.string);
        assertArrayEquals(new double[0], loaded.array, 0);
        assertArrayEquals(new String[]{"\u0451\u0436"}, loaded.str);
    }
}
