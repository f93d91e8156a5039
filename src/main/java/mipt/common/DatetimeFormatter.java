package mipt.common;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Universal java.util.Date into String formatter (converter)
 * facade to several formatters (converters),
 * each of them can perform user-specified and/or standard Java formatting
 *
 */
public class DatetimeFormatter implements DatetimeFormat
{
//************************fields, initializing methods, ctors ************************/
    protected DatetimeFormat format;

    /** default formatter for static format() methods */
    protected static DatetimeFormatter defaultFormatter = initDefaultFormatter();

/** localized patterns from java codes (null where the JDK has no LocaleData)
*/
    protected static String[] datetimePatterns = initDatetimePatterns();

    public static String NULL = "";

    public static int DEFAULT_STYLE = DateFormat.MEDIUM;

    public static int DEFAULT_SUBLECT = 0;
/** common data & behavior for format classes */
    public static abstract class AbstractDatetimeFormat implements DatetimeFormat
    {
        protected int subject = DEFAULT_SUBLECT;

        protected int style = DEFAULT_STYLE;

        /**
         * Per-object scratch calendar; only valid inside synchronized methods.
         */
        protected Calendar instance = Calendar.getInstance();

        public AbstractDatetimeFormat()
        {}

        protected AbstractDatetimeFormat(int subject, int style)
        {
            this.subject = subject;
            this.style = style;
        }
//---------------------format interface-----------------------------------------/
        public synchronized String format(Date date)
        {
            if (date == null)
            {
                return NULL;
            }
            instance.setTime(date);
            return format(instance);
        }
//-------------------------------params-----------------------------------------/
        public void setSubject(int subject)
        {
            this.subject = subject;
        }

        public final int getSubject()
        {
            return subject;
        }

        public void setStyle(int style)
        {
            this.style = style;
        }

        public final int getStyle()
        {
            return style;
        }

    }

    /**
    * Datetime formatter, uses Java text formatter (java.text.SimpleDateFormat)
    */
    public static class JavaTextFormat extends AbstractDatetimeFormat
    {
        protected SimpleDateFormat textFormat;

        public JavaTextFormat()
        {
        }

        protected JavaTextFormat(int subject, int style)
        {
            super(subject, style);
        }

        public JavaTextFormat(int subject, int style, SimpleDateFormat textFormat)
        {
            super(subject, style);
            setTextFormat(textFormat);
        }
//================= builds formatted string, attempting user-specified format 1st ==========/
        public final String format(Date date)
        {
            if (date == null)
            {
                return NULL;
            }
            // SimpleDateFormat is not thread-safe, so its users take turns.
            SimpleDateFormat format = getTextFormat();
            synchronized (format)
            {
                return format.format(date);
            }
        }

        public final String format(Calendar date)
        {
            return format(date.getTime());
        }

//-------------------------------text format-------------------------------------/
        protected void initTextFormat()
        {
            textFormat = DatetimeFormatter.initTextFormat(subject, style);
        }

        public void setTextFormat(SimpleDateFormat textFormat)
        {
            this.textFormat = textFormat;
        }

        public final SimpleDateFormat getTextFormat()
        {
            if (textFormat == null)
            {
                // Lazy build lets subject and style be set after construction without building an
                // unused pattern.
                initTextFormat();
            }
            return textFormat;
        }

        public void setStyle(int style)
        {
            super.setStyle(style);
            // Drops the cached pattern so the next getTextFormat rebuilds it for the new style; a
            // format set explicitly through setTextFormat is discarded too.
            textFormat = null;
        }

        public void setSubject(int subject)
        {
            super.setSubject(subject);
            // Same cache reset as setStyle, for the subject.
            textFormat = null;
        }
//-------------------------------misc-----------------------------------------/
        public synchronized int getMaxResultLength()
        {
            // Fixed sample moment with two-digit day, month, hour, minute and second, so the text
            // length is close to the longest for this pattern; locale names of other months or days
            // can still be longer.
            instance.set(2012, Calendar.SEPTEMBER, 29, 22, 55, 55);
            return format(instance.getTime()).length();
        }

        public String toString()
        {
            return "JavaTextDate";
        }
    }

    /**
    * simple self-made formatter (dd.MM.yy HH:mm[:ss]) */
    public static class SimpleFormat extends AbstractDatetimeFormat
    {
        public SimpleFormat()
        {
        }

        public SimpleFormat(int subject, int style)
        {
            super(subject, style);
        }

        public String format(Calendar date)
        {
            return formatSimple(date, subject, style);
        }

        public int getMaxResultLength()
        {
            switch(subject)
            {
                case -1: // date only
                    return getDateLength(style);
                case 1: // time only
                    return getTimeLength(style);
                default:
                    // One extra character for the space that formatDatetimeSimple puts between
                    // date and time.
                    return getDateLength(style) + getTimeLength(style)+ 1;
            }
        }

        public int getTimeLength(int style)
        {
            int length = 5;
            // Seconds are shown only for SHORT and FULL styles, adding ":ss"; for example 12:21 is 5
            // characters, 12:21:34 is 8.
            if (style == DateFormat.SHORT || style == DateFormat.FULL)
            {
                length += 3;
            }
            return length;
        }

        public int getDateLength(int style)
        {
            int length = 8;
            // LONG and FULL styles print the full year, so the length grows from 8 to 10 for
            // four-digit years; the sizes assume two-digit days, months and years, and the full form
            // assumes a four-digit year.
            if (style == DateFormat.LONG || style == DateFormat.FULL)
            {
                length += 2;
            }
            return length;
        }

        public String toString()
        {
            return "SimpleDate";
        }
    }

//************************ctors,modifiers***************/
    public DatetimeFormatter()
    {
    }

    public DatetimeFormatter(DatetimeFormat format)
    {
        setFormat(format);
    }

    protected DatetimeFormat initFormat()
    {
        return new JavaTextFormat();
    }

    public void setFormat(DatetimeFormat format)
    {
        this.format = format;
    }

    public final DatetimeFormat getFormat()
    {
        if (format == null)
        {
            format = initFormat();
        }
        return format;
    }

//------facade to format object and its props -------------------------------------/
    public final String format(Date date)
    {
        return getFormat().format(date);
    }

    public final String format(Calendar cal)
    {
        return getFormat().format(cal);
    }

    public final void setSubject(int subject)
    {
        getFormat().setSubject(subject);
    }

    public final int getSubject()
    {
        return getFormat().getSubject();
    }

    public final void setStyle(int style)
    {
        getFormat().setStyle(style);
    }

    public final int getStyle()
    {
        return getFormat().getStyle();
    }

    public int getMaxResultLength()
    {
        return getFormat().getMaxResultLength();
    }

//*********************************javatext format facade *********************/
    public SimpleDateFormat getTextFormat()
    {
        if (getFormat() instanceof JavaTextFormat)
        {
            // Uses the field directly after getFormat() has already filled it in, so it cannot be
            // null here.
            return ((JavaTextFormat) format).getTextFormat();
        }
        // Returns null when the current format is not Java-text based, for example SimpleFormat.
        return null;
    }

    public void setTextFormat(int subject, int style, SimpleDateFormat textFormat)
    {
        setFormat(new JavaTextFormat(subject, style, textFormat));
    }

//** initializes java datetime patterns taken from java codes */
    public static String[] initDatetimePatterns()
    {
        ResourceBundle bundle = null;
        String ver = System.getProperty("java.version");
        // "1.4.2" yields 4 and "1.3.1" yields 3; any version string not starting with "1." (9, 11,
        // 17 ...) is treated as 4 and takes the reflective branch.
        int v = ver.startsWith("1.") ? Integer.parseInt(ver.substring(2, 3)) : 4;
        if (v >= 4)
        {
            try
            {
                bundle = (ResourceBundle) Class.forName(
                        "sun.text.resources.LocaleData").getMethod(
                        "getLocaleElements", new Class[]
                {Locale.class}).
                        invoke(null, new Object[]
                {Locale.getDefault()});
            }
            catch (Exception e)
            {
                // Any reflection failure leaves datetimePatterns null; initTextFormat doesn't use them.
                return null;
            }
        }
        else
        {
            bundle = ResourceBundle.getBundle(
                    "java.text.resources.LocaleElements",
                    Locale.getDefault());
        }
        // Under the pre-1.4 branch a missing bundle throws from getBundle, and that exception
        // escapes class initialization.
        return bundle.getStringArray("DateTimePatterns");
    }

/** creates java text format for the default locale */
    public static SimpleDateFormat initTextFormat(int subject, int style)
    {
        DateFormat format;
        switch(subject)
        {
            case -1: // date only
                format = DateFormat.getDateInstance(style);
                break;
            case 1: // time only
                format = DateFormat.getTimeInstance(style);
                break;
            default:
                format = DateFormat.getDateTimeInstance(style, style);
        }
        return (SimpleDateFormat) format;
    }

//-------------------------------static methods-----------------------------------------/
    public static DatetimeFormatter initDefaultFormatter()
    {
        return new DatetimeFormatter();
    }

    public static final DatetimeFormatter getDefaultFormatter()
    {
        return defaultFormatter;
    }

/** use default formatter with default params for single, quick use  */
    public static String formatDefault(Date date)
    {
        return defaultFormatter.format(date);
    }

    public static final DatetimeFormat getDefaultFormat()
    {
        return defaultFormatter.getFormat();
    }

    public static void setDefaultFormatter(DatetimeFormatter formatter)
    {
        defaultFormatter = formatter;
    }

    public static void setDefaultFormat(DatetimeFormat format)
    {
        defaultFormatter.setFormat(format);
    }

    public static DatetimeFormat[] getAvailableFormats()
    {
        return new DatetimeFormat[]{new JavaTextFormat(), new SimpleFormat()
                                    };
    }

//** formats date with java standard format, reusing the default formatter's text format
    // when its subject and style match */
    public static String formatJavaText(Date date)
    {
        return formatJavaText(date, DEFAULT_SUBLECT, DEFAULT_STYLE);
    }

    public static String formatJavaText(Date date, int subject)
    {
        return formatJavaText(date, subject, DEFAULT_STYLE);
    }

    public static String formatJavaText(Date date, int subject, int style)
    {
        if (date == null)
        {
            return NULL;
        }
        DateFormat format;
        DatetimeFormat fmt = getDefaultFormat();
        // Reuses the default formatter's cached SimpleDateFormat only when its parameters match;
        // otherwise a new one is built on every call, which costs a locale lookup each time. The
        // shared instance is locked while it formats.
        if (fmt instanceof JavaTextFormat && fmt.getSubject() == subject && fmt.getStyle() == style)
        {
            format = getDefaultFormatter().getTextFormat();
        }
        else
        {
            format = initTextFormat(subject, style);
        }
        synchronized (format)
        {
            return format.format(date);
        }
    }

//** formats date with self-made simple format */
    public static String formatSimple(Date date)
    {
        return formatSimple(date, DEFAULT_SUBLECT, DEFAULT_STYLE);
    }

    public static String formatSimple(Date date, int subject)
    {
        return formatSimple(date, subject, DEFAULT_STYLE);
    }

    public static String formatSimple(Date date, int subject, int style)
    {
        if (date == null)
        {
            return NULL;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return formatSimple(cal, subject, style);
    }

    public static String formatSimple(Calendar cal, int subject, int style)
    {
        switch(subject)
        {
            case -1: // date only
                return formatDateSimple(cal, style);
            case 1: // time only
                return formatTimeSimple(cal, style);
            default:
                return formatDatetimeSimple(cal, style);
        }
    }

    /**
     * 12.02.02 (styles SHORT and MEDIUM)
     * 21.03.1997 (other styles)
     */
    public static String formatDateSimple(Calendar cal, int style)
    {
        StringBuffer result = new StringBuffer(10);
        String part;
        part = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
        if (part.length() == 1)
        {
            part = '0' + part;
        }
        result.append(part);
        result.append('.');
        // Calendar.MONTH is zero-based, so 1 is added to get 1..12.
        part = Integer.toString(cal.get(Calendar.MONTH) + 1);
        if (part.length() == 1)
        {
            part = '0' + part;
        }
        result.append(part);
        //appending 2-last symbols of year (96 _but not 1996)
        result.append('.');
        String year = Integer.toString(cal.get(Calendar.YEAR));
        // Takes the last two digits of the year for SHORT and MEDIUM styles (1997 becomes 97); a
        // year of two digits or fewer is printed as it is, without padding.
        result.append((style == DateFormat.SHORT || style == DateFormat.MEDIUM) && year.length() > 2 ? year.substring(2) : year);
        return result.toString();
    }

    /**
     * 12:21:34 (styles SHORT and FULL) or 12:21
     */
    public static String formatTimeSimple(Calendar cal, int style)
    {
        StringBuffer result = new StringBuffer(10);
        String part;
        part = Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
        if (part.length() == 1)
        {
            part = '0' + part;
        }
        result.append(part);
        result.append(':');
        part = Integer.toString(cal.get(Calendar.MINUTE));
        if (part.length() == 1)
        {
            part = '0' + part;
        }
        result.append(part);
        if (style == DateFormat.SHORT || style == DateFormat.FULL)
        {
            result.append(':');
            part = Integer.toString(cal.get(Calendar.SECOND));
            if (part.length() == 1)
            {
                part = '0' + part;
            }
            result.append(part);
        }
        return result.toString();
    }

    /** date and time separated by a space
     */
    public static String formatDatetimeSimple(Calendar cal, int style)
    {
        return formatDateSimple(cal, style) + " " + formatTimeSimple(cal, style);
    }

//-------------------------------main-----------------------------------------/
    public static void main(String[] args)
    {
        Calendar calendar = Calendar.getInstance();
        Date[] dates = new Date[3];
        // The time fields carry over from getInstance, so dates[0] keeps the current time of day.
        calendar.set(2002, Calendar.NOVEMBER, 23);
        dates[0] = calendar.getTime();
        calendar.set(1990, Calendar.FEBRUARY, 1, 12, 3);
        dates[1] = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY, 13);
        calendar.set(Calendar.MINUTE, 25);
        calendar.set(Calendar.SECOND, 13);
        dates[2] = calendar.getTime();

        int[] subjects =
        {
            -1, 1, 0};
        String[] subjectNames =
        {
            "DATE", "TIME", "DATETIME"};
        int[] styles =
        {
            DateFormat.SHORT, DateFormat.MEDIUM, DateFormat.LONG};
        String[] styleNames =
        {
            "SHORT", "MEDIUM", "LONG"};

        for (int i = 0; i < dates.length; i++)
        {
            System.out.println("-------------  " + dates[i]);
            for (int j = 0; j < subjects.length; j++)
            {
                for (int k = 0; k < styles.length; k++)
                {
                    System.out.println(
                            formatJavaText(dates[i], subjects[j], styles[k])
                            + " -javaText(" + subjectNames[j] + "," + styleNames[k] + ")");
                    System.out.println(
                            formatSimple(dates[i], subjects[j], styles[k])
                            + " -simple(" + subjectNames[j] + "," + styleNames[k] + ")");

                }
            }
        }
    }
}
