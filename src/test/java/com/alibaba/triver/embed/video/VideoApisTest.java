/*
 * Drives the chooseVideo and saveVideoToPhotosAlbum bridge calls through an opened mini-program
 * container and checks what the page gets back. Before each test, setUp writes a 2048-byte clip
 * into the cache directory and opens a fresh container. The static video field lets the nested
 * DeviceVideos provider report that clip's path as the device's only video. Album tests start
 * SelectVideoActivity from the intent the container launched, pick from its grid, then read the
 * answers the call collected. Permission outcomes come either from grants on the shadow
 * application or from a permission result broadcast by hand.
 */
package com.alibaba.triver.embed.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.embed.video.video.RecordVideoActivity;
import com.taobao.android.minivideo.R;
import com.taobao.android.minivideo.album.SelectVideoActivity;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import unnamed.AudioSrcResolver;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * chooseVideo (TriverVideoBridgeExtension, a line of TriverManifest) and the album screen
 * it opens, SelectVideoActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoApisTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    /**
     * Static so the static nested provider can put the same file's path in its query rows; setUp
     * replaces it before each test.
     */
    private static File video;
    private CunMiniProgramActivity container;

    @Before
    public void setUp() throws Exception {
        // Writes 2048 zero bytes so the file exists with content; the clip's metadata comes only
        // from the ShadowMediaMetadataRetriever entries a test adds.
        video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[2048]);
        out.close();
        container = MiniAppBridge.open();
    }

    @Test
    public void chooseVideoFromTheAlbumAnswersTheChosenVideo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // Registers DeviceVideos under the media store authority, so media store queries the album
        // screen makes reach the one-row cursor.
        Robolectric.setupContentProvider(DeviceVideos.class, MediaStore.AUTHORITY);
        // Duration is given in milliseconds: 5000 here is expected back as duration 5 in the
        // answer, so the bridge reports seconds.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        MiniAppBridge.Answers answers = MiniAppBridge.call(container, "chooseVideo",
                MiniAppBridge.params("sourceType", JSONArray.parseArray("[\"album\"]"), "maxDuration", 60));

        // At this point the bridge has only started the album screen; its intent is replayed into
        // a real activity below.
        Intent album = shadowOf(container).getNextStartedActivity();
        assertEquals(SelectVideoActivity.class.getName(), album.getComponent().getClassName());
        SelectVideoActivity screen = Robolectric.buildActivity(SelectVideoActivity.class, album).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.gridview);
        // The grid may still be empty right after setup. This waits up to 100 rounds of 20 ms,
        // about 2 seconds, idling the main looper each round so posted results reach the adapter,
        // and stops as soon as an item shows.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Clicks position 0, the only row DeviceVideos returns; idling afterwards lets the
        // selection travel back to the bridge before the answers are read.
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject answer = answers.all.get(0);
        // The path comes back in the bridge's own form, built with the "video" kind, not as the
        // raw cache path.
        assertEquals(AudioSrcResolver.toApFilePath(video.getPath(), "video"), answer.getString("tempFilePath"));
        assertEquals(5, answer.getIntValue("duration"));
        assertEquals(640, answer.getIntValue("width"));
        // The last answer holds a complete key, apart from the first answer that carries the
        // video.
        assertTrue(answers.last().containsKey("complete"));
    }

    @Test
    public void aClosedAlbumScreenNoLongerReceivesSelections() throws Exception {
        grantAll();
        MiniAppBridge.call(container, "chooseVideo",
                MiniAppBridge.params("sourceType", JSONArray.parseArray("[\"album\"]"), "maxDuration", 60));
        Intent album = shadowOf(container).getNextStartedActivity();
        // Runs the screen through its whole lifecycle up to destroy, so any receiver it registered
        // should be gone before the broadcast is sent.
        Robolectric.buildActivity(SelectVideoActivity.class, album).setup().pause().stop().destroy();

        // System.out is swapped for a buffer to catch what the screen's receiver prints; the
        // finally block restores the old stream even if the broadcast throws, so later tests print
        // normally.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            // Uses a sequence id that no call asked for; the assertion only checks that the
            // receiver's log text never appears, whatever the id.
            LocalBroadcastManager.getInstance(container).sendBroadcast(
                    new Intent("select_video_info").putExtra("VIDEO_SELECT_SEQ_ID", "other"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
        }
        assertFalse(printed.toString("UTF-8").contains("收到了选择信息的广播"));
    }

    @Test
    public void chooseVideoFromTheCameraOpensTheRecordScreen() {
        grantAll();
        MiniAppBridge.call(container, "chooseVideo",
                MiniAppBridge.params("sourceType", JSONArray.parseArray("[\"camera\"]"), "maxDuration", 15));
        Intent record = shadowOf(container).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), record.getComponent().getClassName());
        // The maxDuration of 15 passed to the bridge is carried unchanged as an int extra on the
        // record screen's intent.
        assertEquals(15, record.getIntExtra("maxDuration", 0));
        RecordVideoActivity screen = Robolectric.buildActivity(RecordVideoActivity.class, record).setup().get();
        assertNotNull(screen.findViewById(ResourceIds.IdResources.trv_record_control));
    }

    @Test
    public void cancelInTheSourceDialogAnswersUserCanceled() {
        grantAll();
        MiniAppBridge.Answers answers = MiniAppBridge.call(container, "chooseVideo",
                MiniAppBridge.params("sourceType", JSONArray.parseArray("[\"album\",\"camera\"]"), "maxDuration", 60));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(answers.last());
        assertEquals(11, answers.last().getIntValue("error"));
    }

    @Test
    public void saveVideoToPhotosAlbumPutsTheFileIntoTheMediaStore() {
        grantAll();
        DeviceVideos store = Robolectric.setupContentProvider(DeviceVideos.class, MediaStore.AUTHORITY);
        // The src is given in the bridge's path form, yet the inserted row must hold the plain
        // cache path, so the bridge converts it back before writing to the store.
        MiniAppBridge.Answers answers = MiniAppBridge.call(container, "saveVideoToPhotosAlbum",
                MiniAppBridge.params("src", AudioSrcResolver.toApFilePath(video.getPath(), "video")));
        assertTrue(answers.all.get(0).getBooleanValue("success"));
        assertEquals(video.getPath(), store.inserted.getAsString(MediaStore.Video.Media.DATA));
    }

    /**
     * Grants the four permissions the video calls may ask for, so no permission request stands in
     * the way.
     */
    private static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @Test
    public void chooseVideoWithADeniedPermissionAnswersError4() {
        // No permissions are granted in this test, and no maxDuration is passed.
        MiniAppBridge.Answers answers = MiniAppBridge.call(container, "chooseVideo",
                MiniAppBridge.params("sourceType", JSONArray.parseArray("[\"camera\"]")));
        // Plays the system's answer by broadcasting a permission result itself; the test relies on
        // 32 being the request code chooseVideo asked with, and on a denied CAMERA result leading
        // to error 4.
        Intent result = new Intent("actionRequestPermissionsResult");
        result.putExtra("requestCode", 32);
        result.putExtra("permissions", new String[] {Manifest.permission.CAMERA});
        result.putExtra("grantResults", new int[] {PackageManager.PERMISSION_DENIED});
        LocalBroadcastManager.getInstance(container).sendBroadcast(result);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(answers.last());
        assertEquals(4, answers.last().getIntValue("error"));
    }

    /** The device's media store with one mp4 video. */
    public static class DeviceVideos extends ContentProvider {
        /**
         * Holds the values of the last insert, null until one happens; the save test reads the
         * DATA column from it.
         */
        ContentValues inserted;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Builds exactly one row with the requested columns: the DATA column gets the clip's
            // path and every other column the string "1", so an id or duration column, for
            // example, reads as 1.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = MediaStore.Video.Media.DATA.equals(projection[i]) ? video.getPath() : "1";
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only records the values; returning null hands no row uri back to the caller.
            inserted = values;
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
}
