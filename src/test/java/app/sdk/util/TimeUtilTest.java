/*
 * Checks that TimeUtil.endOfToday returns the last millisecond of the current local day, so that
 * one millisecond later is exactly midnight of the next day.
 */
package app.sdk.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class TimeUtilTest {
    /** The "not again today" marks (notice, wallet, float packet) expire exactly at midnight. */
    @Test
    public void endOfTodayIsTheLastMillisecondBeforeMidnight() {
        long end = TimeUtil.endOfToday();
        Calendar today = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(end);
        // The returned moment still falls on today's day of the year.
        assertEquals(today.get(Calendar.DAY_OF_YEAR), c.get(Calendar.DAY_OF_YEAR));
        c.setTimeInMillis(end + 1);
        // Calendar.add rolls the last day of a year over to day 1, so this comparison also holds
        // at a year's end.
        today.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(today.get(Calendar.DAY_OF_YEAR), c.get(Calendar.DAY_OF_YEAR));
        // None of these fields can be negative, so a sum of zero means each one is zero, that is
        // 00:00:00.000.
        assertEquals(0, c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND) + c.get(Calendar.MILLISECOND));
    }
}
