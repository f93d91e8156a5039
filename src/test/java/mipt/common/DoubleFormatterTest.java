/*
 * Checks DoubleFormatter's static formatting methods, its instance form built around a replaceable
 * DoubleFormat strategy with independent copies, and the table its main prints. Most tests pin
 * down one rounding or cutting rule with a value chosen to expose it, such as a run of nines, a
 * value past the int range or an exponent that must not be cut.
 */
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
        // With padding off, trailing zeros are dropped, so 1.2999997 rounded to four fraction
        // digits, 1.3000, prints as 1.3.
        assertEquals("1.3", DoubleFormatter.formatFracFixed(1.2999997, 4, false, false));
        assertEquals("10", DoubleFormatter.formatFracFixed(10, 0, false, false));
        assertEquals("1.2999997", DoubleFormatter.formatFracSignificant(1.2999997, false, false));
        // formatFrac cuts rather than rounds, so the same value gives 1.2999.
        assertEquals("1.2999", DoubleFormatter.formatFrac(1.2999997, 4, false));
        // formatFrac9 turns the trailing nines into a carry and gives 1.3.
        assertEquals("1.3", DoubleFormatter.formatFrac9(1.2999997, 4, 2, false));
        assertEquals("1234.6", DoubleFormatter.formatRoundFrac(1234.567, 4, false));
        assertEquals("1235", DoubleFormatter.formatIntRoundFrac(1234.567, 4, 0.12));
        // formatLength keeps six characters by cutting, giving 1234.5 rather than a rounded
        // 1234.6.
        assertEquals("1234.5", DoubleFormatter.formatLength(1234.567, 6, false, false));
        assertEquals("1.23457E3", DoubleFormatter.formatExp(1234.567, 6, 1));
    }

    @Test
    public void instanceWithStrategy()
    {
        DoubleFormatter formatter = new DoubleFormatter(new DoubleFormatter.FractionalFixedFormat(2, true, false));
        assertEquals("3.14", formatter.format(3.14159));
        // The copy keeps size 2 after setSize(3) is called on the formatter, so the two do not
        // share their size.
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

    @Test
    public void frac9CarriesIntoTheIntegerPart()
    {
        // Rounding up the nines carries into the integer part: 9.9999999 becomes 10.0 and
        // 9.9999999E7 becomes 1.0E8.
        assertEquals("10.0", DoubleFormatter.formatFrac9(9.9999999, 4, 2, true));
        assertEquals("1.0E8", DoubleFormatter.formatFrac9(9.9999999E7, 4, 2, true));
    }

    @Test
    public void frac9KeepsASingleNine()
    {
        // A single nine, as in 12.59, is kept as it is.
        assertEquals("12.59", DoubleFormatter.formatFrac9(12.59, 4, 2, true));
    }

    @Test
    public void frac9RoundsOnTheFirstDroppedDigit()
    {
        assertEquals("0.006", DoubleFormatter.formatFrac9(0.006, 2));
        // 0.00167 rounds on its first dropped digit, giving 0.002.
        assertEquals("0.002", DoubleFormatter.formatFrac9(0.00167, 2));
    }

    @Test
    public void javaTextUsesItsFractionDigits()
    {
        assertEquals("1234.57", DoubleFormatter.formatJavaText(1234.5678, 2, false));
    }

    @Test
    public void valuesPastTheIntRange()
    {
        // 1e10 is above Integer.MAX_VALUE, 2147483647, yet all of its digits are printed.
        assertEquals("10000000000.00", DoubleFormatter.formatFracFixed(1e10, 2, true, false));
        assertEquals("1.2345678901E10", DoubleFormatter.formatExp(12345678901.0, 11, 1));
    }

    @Test
    public void lengthCutsNeitherAtTheDotNorInTheExponent()
    {
        // With length 5 the cut would end right at the dot, so 1234 is printed without the dot.
        assertEquals("1234", DoubleFormatter.formatLength(1234.5678, 5, false, true));
        // The exponent is kept whole: -0.000123 in six characters gives -1E-4.
        assertEquals("-1E-4", DoubleFormatter.formatLength(-0.000123, 6, false, true));
        assertEquals("-1.23E-4", DoubleFormatter.formatLength(-0.000123, 6, true, false));
    }

    @Test
    public void roundLengthRounds()
    {
        // Unlike formatLength, 1234.5678 in six characters rounds to 1234.6.
        assertEquals("1234.6", DoubleFormatter.formatRoundLength(1234.5678, 6, false, true));
        assertEquals("12.346", new DoubleFormatter.RoundLengthFormat(6, false, true).format(12.34567));
    }

    @Test
    public void negativeExponential()
    {
        assertEquals("-1.23E-4", DoubleFormatter.formatExp(-0.000123, 3, 1));
    }

    /**
     * The timeout fails the test instead of letting a non-terminating loop on infinity or NaN hang
     * the run. Both values must give an empty string.
     */
    @Test(timeout = 10000)
    public void infinityAndNaN()
    {
        assertEquals("", DoubleFormatter.formatExp(Double.POSITIVE_INFINITY, 3, 1));
        assertEquals("", DoubleFormatter.formatFracFixed(Double.NaN, 2, true, false));
    }
}
