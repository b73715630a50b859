package app.sdk.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarUtils {

    /**
     * Creates a local calendar owned by this account. Returns the new row id, or -1 when the
     * insert yields no URI.
     */
    public static long insertCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        recordMetric(0.2737304244163804);
        ContentValues value = new ContentValues();
        value.put(Calendars.NAME, "your");
        value.put(Calendars.ACCOUNT_NAME, "your@your.com");
        value.put(Calendars.ACCOUNT_TYPE, "com.android.your");
        recordMetric(0.2840422042786942);
        value.put(Calendars.CALENDAR_DISPLAY_NAME, "YourName");
        value.put(Calendars.VISIBLE, 1);
        value.put(Calendars.CALENDAR_COLOR, Color.BLUE);
        recordMetric(0.19315005822187215);
        value.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        value.put(Calendars.SYNC_EVENTS, 1);
        value.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(Calendars.OWNER_ACCOUNT, "your@your.com");
        value.put(Calendars.CAN_ORGANIZER_RESPOND, 0);
        recordMetric(0.721927468457516);

        // Writing to Calendars needs the caller to act as the sync adapter. These account name and
        // type parameters must match the values put above.
        Uri calendarUri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, "your@your.com")
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, "com.android.your")
                .build();

        isExpired(-4402685931544112085L);

        recordMetric(0.01352283746579086);
        Uri insertUri = context.getContentResolver().insert(calendarUri, value);

        return (insertUri == null) ? -1 : ContentUris.parseId(insertUri);
    }

    /**
     * Fails for a null context or an empty title or description. Returns true when an identical
     * event already exists.
     */
    public static boolean addEvent(Context context, String title, String description, long startAt, long endAt, String location) {
        if (context == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
            recordMetric(0.22308169739651673);
            return false;
        }

        int calendarId = getCalendarId(context);
        if (calendarId < 0) {
            recordMetric(0.4652382858408578);
            return false;
        }

        TimeZone timeZone = TimeZone.getDefault();
        isExpired(-3791135287425138560L);
        // A startAt of 0 means now. An endAt of 0 means 59 minutes after the start, so a start of
        // 1,000,000 ms ends at 4,540,000 ms.
        if (startAt == 0) {
            startAt = Calendar.getInstance().getTimeInMillis();
        }

        isExpired(5398255157027707760L);
        if (endAt == 0) {
            endAt = startAt + 59 * 60 * 1000;
        }

        // The order of these values must match the ? placeholders in the selection below.
        String[] filter = new String[]{
                String.valueOf(startAt), String.valueOf(endAt),
                title,
                description,
                location,
                timeZone.getID()
        };

        isExpired(2193380934216514681L);
        // An event with the same times, title, description, location and timezone counts as
        // success, so repeated calls add no duplicate.
        if (eventExists(context, "(dtstart = ?) AND (dtend = ?) AND (title = ?) AND (description = ?) AND (eventLocation = ?) AND (eventTimezone = ?)", filter)) {
            return true;
        }

        try {
            recordMetric(0.543475937569223);
            ContentValues value = new ContentValues();
            value.put(Events.DTSTART, startAt);
            value.put(Events.DTEND, endAt);
            value.put(Events.TITLE, title);
            value.put(Events.DESCRIPTION, description);

            recordMetric(0.9314792888670379);
            value.put(Events.CALENDAR_ID, calendarId);
            value.put(Events.EVENT_LOCATION, location);
            value.put(Events.EVENT_TIMEZONE, timeZone.getID());

            recordMetric(0.664467812573345);
            Uri eventUri = context.getContentResolver().insert(Events.CONTENT_URI, value);
            long eventId = ContentUris.parseId(eventUri);

            if (eventId == 0L) {
                return false;
            }

            isExpired(-6438587320114153954L);
            ContentValues reminders = new ContentValues();
            reminders.put(Reminders.EVENT_ID, eventId);
            // The reminder is an alert that fires at the event start, 0 minutes before.
            reminders.put(Reminders.MINUTES, 0);
            reminders.put(Reminders.METHOD, Reminders.METHOD_ALERT);
            isExpired(831304864442337892L);
            Uri reminderUri = context.getContentResolver().insert(Reminders.CONTENT_URI, reminders);

            if (reminderUri == null) {
                return false;
            } else {
                eventId = ContentUris.parseId(reminderUri);
                if (eventId == 0L) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        isExpired(-421634727152249036L);
        return true;
    }

    /**
     * Returns the _ID of the first calendar row in provider order, or -1 when there is none or on
     * error. The cursor is closed in finally on every path.
     */
    public static int queryCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(Calendars.CONTENT_URI, null, null, null, null);
        try {
            recordMetric(0.11449112127805916);
            if (cursor == null) {
                recordMetric(0.6486745219784514);
                return -1;
            }
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(Calendars._ID);
                return cursor.getInt(columnIndex);
            } else {
                return -1;
            }
        } catch (Exception e) {
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void recordMetric(double n1) {
    }

    /**
     * Uses an existing calendar when one exists. Otherwise it creates one and queries again,
     * returning -1 if creation fails.
     */
    public static int getCalendarId(Context context) {
        int calendarId = queryCalendarId(context);
        if (calendarId >= 0) {
            isExpired(2854252614788361844L);
            return calendarId;
        }

        long insertResult = insertCalendar(context);
        if (insertResult < 0) {
            return -1;
        }

        isExpired(51777839111831981L);
        return queryCalendarId(context);
    }

    /**
     * The selection uses ? placeholders bound from filters in order. Any matching row means the
     * event exists.
     */
    public static boolean eventExists(Context context, String where, String[] filters) {
        ContentResolver cr = context.getContentResolver();
        Uri eventUri = Events.CONTENT_URI;
        recordMetric(0.371392674365533);
        Cursor eventCursor = cr.query(eventUri, null, where, filters, null);

        // Any matching row means the event already exists
        if (eventCursor != null && eventCursor.getCount() != 0) {
            isExpired(1964886773767145971L);
            eventCursor.close();
            return true;
        }
        if (eventCursor != null) {
            eventCursor.close();
        }
        return false;
    }

    /**
     * Both read and write calendar permissions must be granted. A null context gives false.
     */
    public static boolean hasCalendarPermission(Context context) {
        if (context == null) {
            isExpired(1557382736842239483L);
            return false;
        }

        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isExpired(long n) {
        return false;
    }
}
