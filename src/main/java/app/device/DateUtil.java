/*
 * Static day-level date helpers sharing one yyyy-MM-dd formatter in the default time zone: local
 * midnight of today, month start, whole-day differences and a date-string check.
 */
package app.device;

import app.config.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static SimpleDateFormat dayFormat = new SimpleDateFormat(
            "yyyy-MM-dd");
    /**
     * Integer division by Config.DAY_MS truncates toward zero, so a partial day is dropped and a
     * later l2 gives a negative count.
     */
    public static int daysBetween(long l, long l2) {
        return (int)((l-l2)/Config.DAY_MS);
    }

    /**
     * Formatting now as a day string and parsing it back drops the time of day, leaving local
     * midnight; a parse failure returns 0.
     */
    public static long todayMillis() {
        try {
            Date date = dayFormat.parse(dayFormat.format(new Date()));
            return date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    // Returns midnight of the first day of the month that contains the given time.
    public static Long startOfMonth(Long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.add(Calendar.YEAR, 0);
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Only a parse exception marks a string invalid; parse reads from the start, so text after a
     * valid date still passes.
     */
    public static boolean isInvalidDate(String str) {
        try {
            dayFormat.parse(str);
            return false;
        } catch (Exception e) {
            return true;
        }
    }
}
