package app.sdk.util;

import java.util.Calendar;

public class TimeUtil {
    /** The last millisecond of today (23:59:59.999, local time): "not again before tomorrow". */
    public static long endOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }
}
