/*
 * Stores, finds and deletes calendar plans through the Android calendar ContentResolver. A plan is
 * identified only by its title and its exact start and end times in milliseconds. addPlan writes
 * those values, and checkPlan and removePlan match on them with PLAN_SELECTION. calendarId
 * supplies the calendar to write into, creating one named after the app's package when the
 * provider lists no calendars.
 */
package com.alibaba.triver.basic.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The calendar plans of the calendar API, kept in the device's calendar provider: an event on the
 * first calendar (a local one is made when there is none), with a reminder of {@code remind}
 * minutes when it is positive.
 */
class CalendarPlanManager {
    /**
     * Matching is exact equality on all three columns. A plan added with start 1000 ms and end
     * 3600000 ms is found only by a query with that same title and those same millisecond values.
     */
    private static final String PLAN_SELECTION = CalendarContract.Events.TITLE + "=? AND "
            + CalendarContract.Events.DTSTART + "=? AND " + CalendarContract.Events.DTEND + "=?";

    static boolean addPlan(Context context, String title, String description, Calendar start, Calendar end, int remind) {
        ContentResolver resolver = context.getContentResolver();
        // A negative id means no calendar could be found or created, so nothing is inserted.
        long calendarId = calendarId(context);
        if (calendarId < 0) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
        event.put(CalendarContract.Events.DTEND, end.getTimeInMillis());
        // The event carries the device's default time zone id.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // HAS_ALARM is set only when a reminder row will follow, so a remind of 0 or below creates
        // an event with no alarm.
        if (remind > 0) {
            event.put(CalendarContract.Events.HAS_ALARM, 1);
        }
        Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        // insert returns null when the provider refuses the row, and that counts as failure.
        if (uri == null) {
            return false;
        }
        if (remind > 0) {
            ContentValues reminder = new ContentValues();
            // The new event's id is the last segment of the returned URI; it links the reminder
            // row to the event.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
            reminder.put(CalendarContract.Reminders.MINUTES, remind);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        }
        // Returns true once the event row exists; the reminder insert's result does not change the
        // answer.
        return true;
    }

    static boolean checkPlan(Context context, String title, String description, Calendar start, Calendar end) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[] {CalendarContract.Events._ID}, PLAN_SELECTION, planArgs(title, start, end), null);
        // A null cursor is read as no plan.
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            // The cursor is closed on every path, including when getCount throws.
            cursor.close();
        }
    }

    /** The number of plans removed. */
    static int removePlan(Context context, String title, Calendar start, Calendar end) {
        // Every event matching the title, start and end is deleted, so duplicates are removed
        // together. The count of deleted rows is returned.
        return context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, PLAN_SELECTION,
                planArgs(title, start, end));
    }

    private static String[] planArgs(String title, Calendar start, Calendar end) {
        // Selection arguments are strings, so the times are passed as their decimal millisecond
        // values.
        return new String[] {title, String.valueOf(start.getTimeInMillis()), String.valueOf(end.getTimeInMillis())};
    }

    private static long calendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[] {CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                // The first calendar row the provider returns is used, whatever account it belongs
                // to.
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        // With no calendar found, a local calendar is created whose name, display name, account
        // and owner are all the app's package name.
        String account = context.getPackageName();
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, account);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, account);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // Inserting into Calendars needs the caller-is-sync-adapter flag plus the account name and
        // type in the URI.
        Uri uri = resolver.insert(CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build(), calendar);
        // Returns -1 when the insert gave no URI, which addPlan treats as failure.
        return uri != null ? ContentUris.parseId(uri) : -1;
    }
}
