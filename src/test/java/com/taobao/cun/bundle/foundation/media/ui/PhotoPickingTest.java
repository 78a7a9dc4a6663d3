/*
 * Drives photo picking under Robolectric: PhotoPicker.selectPhotos called from a Host activity,
 * the camera path that turns a written file into a file photo id and uploads it, and the two album
 * screens. The album screens read folders and images from DeviceImages. Before each test, storage
 * is mounted, the storage and camera permissions are granted, and DeviceImages is installed under
 * the media store authority. Tests play activity results by calling the listener that selectPhotos
 * registered on the Host, passing the request code of the started intent. Recorder turns
 * UploadCallback calls into strings, and waitFor polls those strings.
 */
package com.taobao.cun.bundle.foundation.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taobao.cun.bundle.foundation.media.PhotoPicker;
import com.taobao.cun.bundle.foundation.media.bean.PhotoInfo;
import com.taobao.cun.bundle.foundation.media.bean.SystemMediaPhotoBean;
import com.taobao.cun.bundle.foundation.media.enumeration.ExPhenixSchemeType;

import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ActivityResultCallback;
import unnamed.ActivityResultHost;
import unnamed.BundlePlatform;
import unnamed.MediaCallback;
import unnamed.UploadCallback;

/**
 * Picking photos: PhotoPicker.selectPhotos opens the album screens, which read the device's
 * images from the media store and return the chosen ones.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickingTest {

    @Before
    public void deviceWithPhotos() {
        // Storage and permissions are set before every test, so selectPhotos can start the camera
        // or album screen at once. Each test checks that start right after the call.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Media store queries made by the album screens are answered by DeviceImages.
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
    }

    @Test
    public void albumModeOpensTheFolderScreenWithTheLimit() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The fourth argument picks the source: 2 opens the album folder screen here, and 1 opens
        // the camera in the tests below. The limit 3 travels as an intent extra.
        BundlePlatform.getService(PhotoPicker.class).selectPhotos(host, 3, null, 2, new Recorder());
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MultiSelectPhotoFolderActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(3, started.intent.getIntExtra(MultiSelectPhotoFolderActivity.EXTRA_MAX_SELECT_COUNT, 0));
        // The album result comes back through the one listener selectPhotos added to the host.
        assertEquals(1, host.listeners.size());
    }

    @Test
    public void cameraModeAsksTheCameraForAFileAndACancelChoosesNothing() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Recorder recorder = new Recorder();
        BundlePlatform.getService(PhotoPicker.class).selectPhotos(host, 1, null, 1, recorder);
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // EXTRA_OUTPUT names the file the camera should write. A file scheme means a plain path
        // that the next test can write to itself.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("file", output.getScheme());
        // Plays a cancelled camera result with the same request code. Only the start event may be
        // recorded: no progress, error or finish.
        host.listeners.get(0).onActivityResult(camera.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("[start]", recorder.events.toString());
    }

    @Test
    public void takenPhotoBecomesAFilePhotoIdThatUploads() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Recorder recorder = new Recorder();
        BundlePlatform.getService(PhotoPicker.class).selectPhotos(host, 1, null, 1, recorder);
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        FileOutputStream out = new FileOutputStream(output.getPath());
        // Writes a real 40 by 30 JPEG at the output path, as a camera would, before reporting
        // success.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        host.listeners.get(0).onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        // The taken photo is handled off the main thread, so the test waits for the finish event.
        waitFor(recorder.events, "finish");
        // Each onProgress adds its ids, so one id here means exactly one photo came back. The
        // event list is printed if the check fails.
        assertTrue(recorder.events.toString(), recorder.photoIds.size() == 1);
        String photoId = recorder.photoIds.get(0);
        assertTrue(photoId, ExPhenixSchemeType.belongsToFilePhotoId(photoId));

        final List<String> uploaded = new ArrayList<>();
        // onMediaLoaded adds each display name and then "done", and any failure adds a line. Two
        // entries therefore means one name followed by done, with no failure.
        BundlePlatform.getService(PhotoPicker.class).uploadToTfs(recorder.photoIds, "public_tfs", new MediaCallback() {
            @Override
            public void onMediaLoaded(List<PhotoInfo> medias, List<String> displayPaths) {
                for (PhotoInfo info : medias) {
                    uploaded.add(info.getDisplayName());
                }
                uploaded.add("done");
            }

            @Override
            public void onMediaSelected(List<PhotoInfo> medias, List<String> displayPaths, List<String> readyPaths) {
            }

            @Override
            public void onStatus(int status) {
            }

            @Override
            public void onProgress(int progress, int total, int status) {
            }

            @Override
            public void onFailure(String displayPath, int errorCode, String error) {
                uploaded.add("failure " + errorCode + " " + error);
            }
        });
        waitFor(uploaded, "done");
        assertEquals(2, uploaded.size());
        assertTrue(uploaded.get(0), uploaded.get(0).startsWith("file:"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void takenFileThatIsNoImageIsRefused() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Recorder recorder = new Recorder();
        BundlePlatform.getService(PhotoPicker.class).selectPhotos(host, 1, null, 1, recorder);
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        FileOutputStream out = new FileOutputStream(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        out.write("not a picture".getBytes("UTF-8"));
        out.close();
        host.listeners.get(0).onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        waitFor(recorder.events, "finish");
        // Finishing with no photo ids shows that the non-image file was dropped, not returned.
        assertTrue(recorder.events.toString(), recorder.photoIds.isEmpty());
    }

    /**
     * Polls up to 500 times at 20 ms, about 10 s, draining the main looper each round so posted
     * callbacks run. On timeout it returns quietly and lets the caller's assertion fail.
     */
    private static void waitFor(List<String> events, String last) throws InterruptedException {
        for (int i = 0; i < 500 && !events.contains(last); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void folderScreenListsTheDeviceFolders() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MultiSelectPhotoFolderActivity folders = Robolectric.buildActivity(MultiSelectPhotoFolderActivity.class,
            MultiSelectPhotoFolderActivity.createIntent(host, 2)).setup().get();
        // The folder screen's content root holds the list as its first child.
        ListView list = (ListView) ((ViewGroup) folders.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getCount());
        // The provider's single folder row, bucket b1 named Camera with a count of 3, is shown as
        // the name with the count in brackets.
        assertEquals("Camera (3)", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(folders).getNextStartedActivity();
        // A click on the folder hands its id, b1, to the details screen.
        assertEquals("b1", details.getStringExtra(MultiSelectPhotoFolderDetailsActivity.EXTRA_FOLDER_ID));
    }

    @Test
    public void chosenPhotosUpToTheLimitAreReturned() {
        // The arguments are the folder id b1, its name, and a limit of 2 photos.
        MultiSelectPhotoFolderDetailsActivity details = Robolectric.buildActivity(MultiSelectPhotoFolderDetailsActivity.class,
            MultiSelectPhotoFolderDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "b1", "Camera", 2))
            .setup().get();
        // Child 0 of the content layout is the done control, clicked below, and child 1 is the
        // photo list.
        LinearLayout content = (LinearLayout) ((ViewGroup) details.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) content.getChildAt(1);
        assertEquals(3, list.getCount());
        // Rows 0 and 2 are picked first. The third pick, row 1, would exceed the limit of 2 and is
        // not taken, so the result holds 1.jpg and 3.jpg.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        list.performItemClick(null, 1, 1);
        content.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        List<SystemMediaPhotoBean> chosen = shadowOf(details).getResultIntent()
            .getParcelableArrayListExtra(MultiSelectPhotoFolderDetailsActivity.EXTRA_SELECTED_PHOTOS);
        assertEquals(2, chosen.size());
        assertEquals("/sdcard/DCIM/1.jpg", chosen.get(0).getImagePath());
        assertEquals("/sdcard/DCIM/3.jpg", chosen.get(1).getImagePath());
    }

    @Test
    public void doneWithNothingChosenStays() {
        MultiSelectPhotoFolderDetailsActivity details = Robolectric.buildActivity(MultiSelectPhotoFolderDetailsActivity.class,
            MultiSelectPhotoFolderDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "b1", "Camera", 2))
            .setup().get();
        // Confirming with no photo chosen must leave the screen open, with no result set.
        details.confirm();
        assertEquals(false, details.isFinishing());
    }

    /** A host page of the picker: it hands its activity results to the registered listeners. */
    public static class Host extends Activity implements ActivityResultHost {
        /**
         * Listeners are kept in the order they were added, and the tests call the first one.
         */
        public final List<ActivityResultCallback> listeners = new ArrayList<>();

        @Override
        public void addOnActivityResultListener(ActivityResultCallback callback) {
            listeners.add(callback);
        }
    }

    /**
     * Records each UploadCallback call in order as a string, and collects the photo ids from each
     * onProgress call.
     */
    static class Recorder implements UploadCallback {
        final List<String> events = new ArrayList<>();
        final List<String> photoIds = new ArrayList<>();

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onProgress(List<String> rets, int status, int index) {
            photoIds.addAll(rets);
            events.add("progress " + rets);
        }

        @Override
        public void onError(int errorCode, String error) {
            events.add("error " + errorCode);
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }

    /** The device's media store with three JPEG photos in one folder. */
    public static class DeviceImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // like a database, a column "expr as name" is named by its alias
            String[] columns = new String[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // The text after " as " becomes the column name, so "a as b" gives a column named
                // b, which matches how a database would name it.
                int as = projection[i].indexOf(" as ");
                columns[i] = as < 0 ? projection[i] : projection[i].substring(as + 4);
            }
            MatrixCursor cursor = new MatrixCursor(columns);
            if (projection.length == 5) {
                cursor.addRow(new Object[]{"b1", "Camera", 1L, "/sdcard/DCIM/1.jpg", 3});
            } else if ("b1".equals(selectionArgs[selectionArgs.length - 1])) {
                for (int i = 1; i <= 3; i++) {
                    cursor.addRow(new Object[]{(long) i, "/sdcard/DCIM/" + i + ".jpg", "image/jpeg"});
                }
            }
            return cursor;
        }

        /**
         * The provider is read-only: the type is unknown, insert returns no uri, and delete and
         * update change no rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
