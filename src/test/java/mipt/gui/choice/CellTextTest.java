/*
 * Checks the static text conversions behind the cell renderer and editor: how dates, names and
 * numbers are shown, and which date strings parse.
 */
package mipt.gui.choice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import mipt.common.Named;

import org.junit.Test;

public class CellTextTest
{
    @Test
    public void displayText()
    {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // Calendar months count from 0, so 2 is March; the expected "05.03.2021 09:07" drops the
        // seconds.
        cal.set(2021, 2, 5, 9, 7, 30);
        assertEquals("05.03.2021 09:07", DefaultCellRenderer.date2string(cal.getTime()));
        assertEquals("05.03.2021 09:07", DefaultCellRenderer.convertName(cal.getTime()));
        assertEquals("name", DefaultCellRenderer.convertName(new Named()
        {
            public String getName() {return "name";}
            public void setName(String name) {}
        }));
        assertEquals("", DefaultCellRenderer.convertName(null));
        assertEquals("3.14159", DefaultCellRenderer.convertName(Double.valueOf(3.14159265)));
        assertEquals("-1234567", DefaultCellRenderer.toString(-1234567.0));
        // Large magnitudes switch to exponent form with three significant digits, while -1234567.0
        // shows as a whole number.
        assertEquals("-1.23E10", DefaultCellRenderer.toString(-1.2345678E10));
        // 1.23789 gives "1.23", not "1.24", so extra digits are cut rather than rounded.
        assertEquals("1.23", DefaultCellRenderer.double2string(1.23789));
        assertEquals("1.23E-5", DefaultCellRenderer.double2string(1.23456E-5));
        assertEquals("", DefaultCellRenderer.double2string(Double.NaN));
    }

    @Test
    public void parseDates() throws Exception
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(DefaultCellEditor.parseDate("25.12.2023"));
        assertEquals(2023, cal.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, cal.get(Calendar.MONTH));
        assertEquals(25, cal.get(Calendar.DAY_OF_MONTH));
        Date time = DefaultCellEditor.parseDate("2023-12-25 10:20:30");
        assertTrue(time instanceof Timestamp);
        cal.setTime(time);
        assertEquals(30, cal.get(Calendar.SECOND));
        cal.setTime(DefaultCellEditor.parseDate("1.2.2003 4:05"));
        assertEquals(5, cal.get(Calendar.MINUTE));
        // Blank text parses to null instead of throwing.
        assertEquals(null, DefaultCellEditor.parseDate(" "));
        try
        {
            // A day and month without a year is expected to throw ParseException; reaching fail()
            // ends the test.
            DefaultCellEditor.parseDate("25.12");
            fail();
        }
        catch (ParseException e)
        {
        }
    }
}
