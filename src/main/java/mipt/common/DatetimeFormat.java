package mipt.common;

import java.util.Calendar;
import java.util.Date;

/**
 * Strategy of date and time into String formatting (see DatetimeFormatter)
 * subject: -1 - date only, 1 - time only, 0 - both; style: java.text.DateFormat style
 */
public interface DatetimeFormat
{
    String format(Date date);

    String format(Calendar date);

    /**
     * subject is -1 (date only), 0 (both) or 1 (time only), as in the type comment.
     */
    void setSubject(int subject);

    int getSubject();

    /**
     * A java.text.DateFormat style constant.
     */
    void setStyle(int style);

    int getStyle();

    int getMaxResultLength();
}
