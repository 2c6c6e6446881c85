/*
 * Formats times: a pattern for timestamps, and HH:mm:ss for countdowns.
 */
package app.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateUtils {

    public static String format(long millis, String pattern) {
        // A new formatter is made on each call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A countdown as HH:mm:ss.
     */
    public static String formatSeconds(long seconds) {
        // For example, 3725 gives 01:02:05. Hours do not wrap, so 90000 gives 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
