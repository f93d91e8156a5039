package mipt.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DoubleFormatterTest
{
    @Test
    public void staticVariants()
    {
        assertEquals("12.3457", DoubleFormatter.formatJavaText(12.34567, 4, false));
        assertEquals("1234.5670", DoubleFormatter.formatFracFixed(1234.567, 4, true, true));
        assertEquals("1.3", DoubleFormatter.formatFracFixed(1.2999997, 4, false, false));
        assertEquals("10", DoubleFormatter.formatFracFixed(10, 0, false, false));
        assertEquals("1.2999997", DoubleFormatter.formatFracSignificant(1.2999997, false, false));
        assertEquals("1.2999", DoubleFormatter.formatFrac(1.2999997, 4, false));
        assertEquals("1.3", DoubleFormatter.formatFrac9(1.2999997, 4, 2, false));
        assertEquals("1234.6", DoubleFormatter.formatRoundFrac(1234.567, 4, false));
        assertEquals("1235", DoubleFormatter.formatIntRoundFrac(1234.567, 4, 0.12));
        assertEquals("1234.5", DoubleFormatter.formatLength(1234.567, 6, false, false));
        assertEquals("1.23457E3", DoubleFormatter.formatExp(1234.567, 6, 1));
    }

    @Test
    public void instanceWithStrategy()
    {
        DoubleFormatter formatter = new DoubleFormatter(new DoubleFormatter.FractionalFixedFormat(2, true, false));
        assertEquals("3.14", formatter.format(3.14159));
        DoubleFormat copy = formatter.copy();
        formatter.setSize(3);
        assertEquals("3.142", formatter.format(3.14159));
        assertEquals(2, copy.getSize());
        assertEquals("3.14", copy.format(3.14159));
    }

    @Test
    public void mainPrintsTable()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out));
        try
        {
            DoubleFormatter.main(new String[0]);
        }
        finally
        {
            System.setOut(old);
        }
        assertTrue(out.toString().contains("1.23457E3 -exp(6)"));
    }
}
