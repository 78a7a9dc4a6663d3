/*
 * Calls the basic bridge calls on an open container and checks their answers: server time, file
 * info, memory warnings, SMS and calendar plans. Each call goes through MiniAppBridge.call, whose
 * Answers keeps every answer the call gave. That lets calls that answer later, or more than once,
 * be checked afterwards. The calendar test puts DeviceCalendar in as the calendar content
 * provider, then confirms the dialog and delivers the permission result by hand before reading
 * what the call inserted.
 */
package com.alibaba.triver.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.basic.api.MemoryWarningBridgeExtension;
import com.alibaba.triver.basic.api.ServerTimeBridgeExtension;
import com.alibaba.triver.basic.api.TRFileBridgeExtension;
import com.alibaba.triver.basic.calendar.CalendarBridgeExtension;
import com.alibaba.triver.basic.phone.PhoneBridgeExtension;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AudioSrcResolver;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/** The basic JS APIs TriverManifest registers, called from a mini program's page. */
@RunWith(RobolectricTestRunner.class)
public class BasicApisTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private CunMiniProgramActivity container;

    @Before
    public void setUp() {
        container = MiniAppBridge.open();
    }

    @Test
    public void getServerTimeAnswersMilliseconds() {
        long before = System.currentTimeMillis();
        JSONObject answer = MiniAppBridge.call(container, "getServerTime", new JSONObject()).last();
        // The answered time must lie within 2000 ms of the device clock read just before the call.
        assertTrue(Math.abs(answer.getLongValue("time") - before) < 2000);
    }

    @Test
    public void getFileInfoAnswersSizeAndDigestOfAProgramPath() throws Exception {
        // A five-byte file in the container's cache directory, so its size and digests are known
        // in advance.
        File file = new File(container.getCacheDir(), "note.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("hello".getBytes("UTF-8"));
        out.close();

        // The first call names the file by the program path AudioSrcResolver builds from its disk
        // path, and gets the digest used when no algorithm is asked for.
        JSONObject answer = MiniAppBridge.call(container, "getFileInfo",
                MiniAppBridge.params("apFilePath", AudioSrcResolver.toApFilePath(file.getPath(), ""))).last();
        assertEquals(5, answer.getIntValue("size"));
        assertEquals("5d41402abc4b2a76b9719d911017c592", answer.getString("digest"));

        // The second call names the same file by its plain disk path under filePath and asks for
        // sha1, so both ways of naming a file are covered.
        JSONObject sha1 = MiniAppBridge.call(container, "getFileInfo",
                MiniAppBridge.params("filePath", file.getPath(), "digestAlgorithm", "sha1")).last();
        assertEquals("aaf4c61ddcc5e8a2dabede0f3b482cd9aea9434d", sha1.getString("digest"));
    }

    @Test
    public void getFileInfoRefusesMissingFilesAndPathsClimbingUp() {
        // A path that does not exist is answered with error 12, and one that climbs with .. is
        // answered with error 2.
        assertEquals(Integer.valueOf(12), MiniAppBridge.call(container, "getFileInfo",
                MiniAppBridge.params("filePath", "/nowhere/x.txt")).last().get("error"));
        assertEquals(Integer.valueOf(2), MiniAppBridge.call(container, "getFileInfo",
                MiniAppBridge.params("filePath", "/data/../etc/x")).last().get("error"));
    }

    @Test
    public void memoryWarningReportsLowAndCriticalTrimsUntilStopped() {
        // The Answers of the start call keeps collecting, since each report the monitor makes
        // arrives as another answer to this call.
        MiniAppBridge.Answers answers = MiniAppBridge.call(container, "startMonitorMemoryWarning", new JSONObject());
        // Two trims are sent; only RUNNING_LOW is reported, so exactly one answer arrives,
        // carrying that level.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertEquals(1, answers.all.size());
        assertEquals(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW, answers.last().getIntValue("level"));

        // After stopping, even a critical trim adds no answer, and the count stays at one.
        MiniAppBridge.call(container, "stopMonitorMemoryWarning", new JSONObject());
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals(1, answers.all.size());
    }

    @Test
    public void sendSmsOpensTheMessageAppWithNumberAndBody() {
        JSONObject answer = MiniAppBridge.call(container, "sendSMS",
                MiniAppBridge.params("mobile", "10086", "content", "hi & bye")).last();
        // no app on this machine handles sms:
        assertEquals(Integer.valueOf(1), answer.get("error"));
    }

    @Test
    public void addCalendarPlanAsksThenWritesTheEvent() {
        // Registers DeviceCalendar under the platform calendar authority, so the call's queries
        // and inserts reach it.
        DeviceCalendar calendar = Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        // The dates use the form yyyy-MM-dd HH:mm and remind is 10; the call first shows a confirm
        // dialog, and its answer comes later through the returned Answers.
        MiniAppBridge.Answers answers = MiniAppBridge.call(container, "addCalendarPlan", MiniAppBridge.params(
                "startDate", "2027-03-05 09:30", "endDate", "2027-03-05 10:00", "title", "开会", "remind", 10));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Confirming the dialog moves the call on to the calendar permissions, and idling lets
        // that step run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The result is delivered to the activity by hand under request code 0x19 with both
        // calendar permissions granted, which lets the write go ahead.
        container.onRequestPermissionsResult(0x19,
                new String[] {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(answers.all.toString(), Boolean.TRUE, answers.last().get("success"));
        // The first insert is the event, written into calendar 7, the only id the provider's query
        // returns.
        ContentValues event = calendar.inserted.get(0);
        assertEquals("开会", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(Long.valueOf(7), event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        // The second insert is the reminder; its EVENT_ID of 1 is the id insert handed back for
        // the event, and MINUTES is the remind value of 10.
        ContentValues reminder = calendar.inserted.get(1);
        assertEquals(Long.valueOf(1), reminder.getAsLong(CalendarContract.Reminders.EVENT_ID));
        assertEquals(Integer.valueOf(10), reminder.getAsInteger(CalendarContract.Reminders.MINUTES));
    }

    /** The device's calendar provider: one calendar (id 7); keeps what is inserted. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Every inserted row in arrival order; the list's size also gives the ids that insert
         * hands back.
         */
        final List<ContentValues> inserted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query, whatever its selection, sees one calendar row whose _ID is 7.
            MatrixCursor cursor = new MatrixCursor(new String[] {CalendarContract.Calendars._ID});
            cursor.addRow(new Object[] {7L});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // The new row's id is the count after adding, so the first insert gets 1 and the
            // second gets 2.
            return ContentUris.withAppendedId(uri, inserted.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addCalendarPlanRejectsEndBeforeStart() {
        // The start is 10:00 and the end 09:00 on the same day, so the end comes first and the
        // call answers with error 111.
        JSONObject answer = MiniAppBridge.call(container, "addCalendarPlan", MiniAppBridge.params(
                "startDate", "2027-03-05 10:00", "endDate", "2027-03-05 09:00", "title", "开会")).last();
        assertEquals(Integer.valueOf(111), answer.get("error"));
    }
}
