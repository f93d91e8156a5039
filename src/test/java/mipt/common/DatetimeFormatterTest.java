/*
 * Checks DatetimeFormatter's static formatting methods, its instance form with a replaceable
 * format strategy, its use from several threads at once and the table its main prints. Each test
 * runs against one fixed date and time built in setUp under the US locale. tearDown puts the
 * previous default locale back so that other tests are not affected.
 */
package mipt.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DatetimeFormatterTest
{
    private Locale locale;

    private Date date;

    @Before
    public void setUp()
    {
        locale = Locale.getDefault();
        // Pins the locale so that the month names and the month/day/year order in the expected
        // strings do not depend on the machine.
        Locale.setDefault(Locale.US);
        Calendar cal = Calendar.getInstance();
        // Clearing first zeroes the milliseconds and every other field not set below, so the time
        // is exactly reproducible.
        cal.clear();
        // Calendar months count from zero, so the month argument 10 appears as 11 in the expected
        // strings.
        cal.set(2002, 10, 23, 13, 5, 9);
        date = cal.getTime();
    }

    @After
    public void tearDown()
    {
        Locale.setDefault(locale);
    }

    @Test
    public void javaTextStyles()
    {
        // As the expected strings show, subject -1 formats only the date, 1 only the time and 0
        // both.
        assertEquals("11/23/02", DatetimeFormatter.formatJavaText(date, -1, DateFormat.SHORT));
        assertEquals("Nov 23, 2002", DatetimeFormatter.formatJavaText(date, -1, DateFormat.MEDIUM));
        assertEquals("November 23, 2002", DatetimeFormatter.formatJavaText(date, -1, DateFormat.LONG));
        // the separator before AM/PM differs between JDK versions
        assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(date), DatetimeFormatter.formatJavaText(date, 1, DateFormat.SHORT));
        assertTrue(DatetimeFormatter.formatJavaText(date, 1, DateFormat.MEDIUM).startsWith("1:05:09"));
        String both = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(date);
        assertTrue(both.startsWith("Nov 23, 2002"));
        // With no subject or style, formatJavaText gives the same text as a medium date and medium
        // time instance, and formatDefault does too.
        assertEquals(both, DatetimeFormatter.formatJavaText(date));
        assertEquals(both, DatetimeFormatter.formatDefault(date));
    }

    @Test
    public void simpleStyles()
    {
        // The simple formats use day.month.year with dots and a 24-hour clock. SHORT gives a
        // two-digit year and LONG a four-digit one.
        assertEquals("23.11.02", DatetimeFormatter.formatSimple(date, -1, DateFormat.SHORT));
        assertEquals("23.11.2002", DatetimeFormatter.formatSimple(date, -1, DateFormat.LONG));
        assertEquals("13:05:09", DatetimeFormatter.formatSimple(date, 1, DateFormat.SHORT));
        assertEquals("23.11.2002 13:05:09", DatetimeFormatter.formatSimple(date, 0, DateFormat.FULL));
    }

    @Test
    public void instanceWithStrategy()
    {
        DatetimeFormatter formatter = new DatetimeFormatter(new DatetimeFormatter.SimpleFormat(0, DateFormat.MEDIUM));
        assertEquals("23.11.02 13:05", formatter.format(date));
        // 14 is the length of "23.11.02 13:05", which is produced just above.
        assertEquals(14, formatter.getMaxResultLength());
        // setSubject and setStyle, called after setFormat, act on the newly set JavaTextFormat,
        // which then gives the short US date.
        formatter.setFormat(new DatetimeFormatter.JavaTextFormat());
        formatter.setSubject(-1);
        formatter.setStyle(DateFormat.SHORT);
        assertEquals("11/23/02", formatter.format(date));
    }

    @Test
    public void defaultFormatFromManyThreads() throws Exception
    {
        // A one-element array lets the anonymous threads update a count that the test thread reads
        // after joining them.
        final int[] wrong = new int[1];
        Thread[] threads = new Thread[4];
        for (int t = 0; t < threads.length; t++) {
            // 86400000 milliseconds is one day, so each thread formats a different day, 40 days
            // after the previous thread's.
            final Date day = new Date(date.getTime() + t * 86400000L * 40);
            // The expected text is computed on the test thread before any of the threads starts.
            final String expected = DatetimeFormatter.formatJavaText(day);
            threads[t] = new Thread()
            {
                public void run()
                {
                    for (int i = 0; i < 5000; i++)
                        try {
                            // Any mismatch or runtime exception during the 5000 calls is counted
                            // as a failure.
                            if (!expected.equals(DatetimeFormatter.formatJavaText(day))) wrong[0]++;
                        } catch (RuntimeException e) {
                            wrong[0]++;
                        }
                }
            };
        }
        for (int t = 0; t < threads.length; t++) threads[t].start();
        // Joining every thread before the assertion makes sure all the formatting has finished.
        for (int t = 0; t < threads.length; t++) threads[t].join();
        assertEquals(0, wrong[0]);
    }

    @Test
    public void mainPrintsTable()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // main prints to System.out, so the stream is swapped for an in-memory buffer. The finally
        // block restores it even if main throws.
        System.setOut(new PrintStream(out));
        try
        {
            DatetimeFormatter.main(new String[0]);
        }
        finally
        {
            System.setOut(old);
        }
        assertTrue(out.toString().contains("2/1/90 -javaText(DATE,SHORT)"));
    }
}
