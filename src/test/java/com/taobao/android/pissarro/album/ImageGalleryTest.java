/*
 * Drives the picker through WrapperPissarroService with a Picked listener and builds each started
 * activity from its intent by hand. A local content provider stands in for the media store,
 * serving three small PNGs made in setUp. The tests cover checking in the grid and pressing
 * ensure, the original option, the selection limit, single picks, the crop screen, the preview and
 * its back result, choosing an album, the camera, and back as cancel. Helpers poll the main looper
 * until asynchronous loading or handing over has finished.
 */
package com.taobao.android.pissarro.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.adapter.MediaImageAdapter;
import com.taobao.android.pissarro.camera.CameraActivity;
import com.taobao.android.pissarro.camera.CameraPreviewActivity;
import com.taobao.android.pissarro.external.AlbumConfig;
import com.taobao.android.pissarro.external.AspectRatio;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.external.PickListener;
import com.taobao.android.tao.pissarro.WrapperPissarroService;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/**
 * The picker's album through the app's entry (WrapperPissarroService.openAlbum): the tree's galleries
 * (ImageGalleryFragment over ImageGridFragment for several images, UnityGalleryFragment for one), the
 * preview, the crop screen and the ensure that hands the images over; openCamera's camera screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageGalleryTest {
    /**
     * Static so that DeviceImages, which Robolectric constructs itself, reads the same files the
     * test wrote; setUp clears it so each test starts with exactly three files.
     */
    public static final List<File> photos = new ArrayList<>();
    /**
     * The listener handed to the service; its fields show whether a pick was completed or
     * cancelled.
     */
    private final Picked picked = new Picked();

    @Before
    public void setUp() throws Exception {
        photos.clear();
        // Writes three PNGs of 40, 41 and 42 by 30 pixels into the cache directory, so photo i is
        // (40 + i) pixels wide.
        for (int i = 0; i < 3; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            FileOutputStream out = new FileOutputStream(photo);
            Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            photos.add(photo);
        }
        // Registers DeviceImages under the MediaStore authority, so the picker's media queries are
        // answered from the photos list.
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
    }

    @Test
    public void checkedImagesAreCompressedAndHandedOverOnEnsure() {
        // A maximum of 9 leaves room for the two checks.
        ImageGalleryActivity gallery = openAlbum(9);
        RecyclerView grid = loadedGrid(gallery);
        check(grid, 0);
        check(grid, 2);
        gallery.findViewById(R.id.ensure).performClick();
        waitFor(picked);

        assertEquals(2, picked.images.size());
        for (Image image : picked.images) {
            // Compressed copies are written under cacheDir/pissarro rather than at the source
            // paths, and each copy is non-empty.
            assertTrue(image.getPath().startsWith(new File(gallery.getCacheDir(), "pissarro").getPath()));
            assertTrue(new File(image.getPath()).length() > 0);
        }
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void theOriginalChoiceHandsTheFilesOverAsTheyAre() {
        ImageGalleryActivity gallery = openAlbum(9);
        RecyclerView grid = loadedGrid(gallery);
        check(grid, 1);
        ((CheckBox) gallery.findViewById(R.id.original)).setChecked(true);
        gallery.findViewById(R.id.ensure).performClick();
        waitFor(picked);

        // With the original option on, the source file's path is handed over unchanged.
        assertEquals(photos.get(1).getPath(), picked.images.get(0).getPath());
    }

    @Test
    public void noMoreThanTheMaximumCanBeChecked() {
        // With a maximum of 2, the third check is refused with a toast, and ensure hands over only
        // the two accepted images.
        ImageGalleryActivity gallery = openAlbum(2);
        RecyclerView grid = loadedGrid(gallery);
        check(grid, 0);
        check(grid, 1);
        check(grid, 2);

        assertEquals("At most 2 images", ShadowToast.getTextOfLatestToast());
        gallery.findViewById(R.id.ensure).performClick();
        waitFor(picked);
        assertEquals(2, picked.images.size());
    }

    @Test
    public void aSinglePickHandsOverTheTappedImage() {
        // A single pick hides the bottom bar, and tapping an image completes the pick.
        ImageGalleryActivity gallery = open(new AlbumConfig.PickerConfigBuilder().setMultiple(false).build());
        RecyclerView grid = loadedGrid(gallery);
        assertEquals(View.GONE, gallery.findViewById(R.id.bottom_bar).getVisibility());
        holder(grid, 1).imageView.performClick();
        waitFor(picked);

        assertEquals(1, picked.images.size());
        // The source is a PNG but the result ends in .jpg, so the handed-over file is a new one.
        assertTrue(picked.images.get(0).getPath().endsWith(".jpg"));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void withCroppingATappedImageIsCroppedToTheRatioAndHandedOver() {
        // Photo 2 is 42 by 30 pixels; a 1:1 crop limited by the 30-pixel side gives 30 by 30.
        // After the rotate click the photo is 30 by 42, which still gives 30 by 30.
        ImageGalleryActivity gallery = open(new AlbumConfig.PickerConfigBuilder().setMultiple(false)
                .setEnableClip(true).setAspectRatio(new AspectRatio(1, 1)).build());
        RecyclerView grid = loadedGrid(gallery);
        holder(grid, 2).imageView.performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ImageClipActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(photos.get(2).getPath(), intent.getStringExtra("IMAGE_PATH"));

        ImageClipActivity clip = Robolectric.buildActivity(ImageClipActivity.class, intent).setup().get();
        clip.findViewById(R.id.rorate).performClick();
        clip.findViewById(R.id.confirm).performClick();
        waitFor(picked);

        Bitmap cropped = BitmapFactory.decodeFile(picked.images.get(0).getPath());
        assertEquals(30, cropped.getWidth());
        assertEquals(30, cropped.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        // Robolectric does not deliver activity results, so the crop screen's OK is passed to the
        // gallery by hand; the gallery then finishes.
        shadowOf(gallery).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void cancelOnTheCropScreenLeavesTheGalleryOpen() {
        // Cancelling the crop screen ends it with RESULT_CANCELED, leaves the gallery open, and
        // neither completes nor cancels the pick.
        ImageGalleryActivity gallery = open(new AlbumConfig.PickerConfigBuilder().setMultiple(false)
                .setEnableClip(true).build());
        holder(loadedGrid(gallery), 0).imageView.performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        ImageClipActivity clip = Robolectric.buildActivity(ImageClipActivity.class, intent).setup().get();
        clip.findViewById(R.id.cancel).performClick();
        idle();

        assertTrue(clip.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(clip).getResultCode());
        shadowOf(gallery).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertFalse(gallery.isFinishing());
        assertTrue(picked.images == null && !picked.cancelled);
    }

    @Test
    public void aTappedImageOpensThePreviewWhoseEnsureHandsItOver() {
        ImageGalleryActivity gallery = openAlbum(9);
        RecyclerView grid = loadedGrid(gallery);
        holder(grid, 2).imageView.performClick();

        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("PREVIEW_POSITION", -1));
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        // The title is position + 1 over the photo count: position 2 of 3 photos shows "3/3".
        assertEquals("3/3", preview.getSupportActionBar().getTitle().toString());
        ((CheckBox) preview.findViewById(R.id.original)).setChecked(true);
        preview.findViewById(R.id.ensure).performClick();
        waitFor(picked);

        assertEquals(photos.get(2).getPath(), picked.images.get(0).getPath());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void backOnThePreviewBringsItsChecksBackToTheGallery() {
        ImageGalleryActivity gallery = openAlbum(9);
        RecyclerView grid = loadedGrid(gallery);
        holder(grid, 1).imageView.performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        // Checks the image in the preview and goes back. The preview's result intent carries that
        // check, and feeding it to the gallery enables ensure with a count of 1.
        preview.findViewById(R.id.media_check).performClick();
        preview.onBackPressed();

        shadowOf(gallery).receiveResult(intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(gallery.findViewById(R.id.ensure).isEnabled());
        assertEquals("Done(1)", ((TextView) gallery.findViewById(R.id.ensure)).getText().toString());
    }

    @Test
    public void anAlbumChosenInTheTitlesListShowsOnlyItsImages() {
        ImageGalleryActivity gallery = openAlbum(9);
        RecyclerView grid = loadedGrid(gallery);
        // Before any album is chosen, the grid shows all three photos.
        assertEquals(3, grid.getAdapter().getItemCount());
        gallery.findViewById(R.id.album_container).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView albums = (ListView) popup.getContentView();
        // The album list loads asynchronously, so the test idles until its three entries are
        // present.
        for (int i = 0; i < 200 && albums.getAdapter().getCount() < 3; i++) {
            idle();
        }
        assertEquals(3, albums.getAdapter().getCount());
        // Entry 2 leads to bucket 8, "Screenshots", which DeviceImages fills with photos 1 and 2,
        // so the grid ends up with two items.
        albums.performItemClick(null, 2, 2);
        for (int i = 0; i < 200 && grid.getAdapter().getItemCount() != 2; i++) {
            idle();
        }

        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Screenshots", ((TextView) gallery.findViewById(R.id.album_name)).getText().toString());
    }

    @Test
    public void theCameraHandsOverThePhotoItTook() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        new WrapperPissarroService(RuntimeEnvironment.getApplication()).openCamera(
                new AlbumConfig.PickerConfigBuilder().build(), picked);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        idle();
        camera.findViewById(R.id.take_picture).performClick();
        // Taking a picture starts CameraPreviewActivity for a result. Its confirm hands the photo
        // to the listener before the camera receives the result.
        ShadowActivity.IntentForResult preview = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(CameraPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        Robolectric.buildActivity(CameraPreviewActivity.class, preview.intent).setup().get()
                .findViewById(R.id.confirm).performClick();

        assertTrue(new File(picked.images.get(0).getPath()).length() > 0);
        shadowOf(camera).receiveResult(preview.intent, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void backOnTheGalleryCancelsThePick() {
        ImageGalleryActivity gallery = openAlbum(9);
        // The back key on the gallery reports a cancel to the listener and finishes the gallery.
        gallery.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(picked.cancelled);
        assertTrue(gallery.isFinishing());
    }

    private ImageGalleryActivity openAlbum(int max) {
        return open(new AlbumConfig.PickerConfigBuilder().setMultiple(true).setMode(2).setMaxSelectCount(max).build());
    }

    private ImageGalleryActivity open(AlbumConfig config) {
        new WrapperPissarroService(RuntimeEnvironment.getApplication()).openAlbum(config, picked);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().get();
    }

    public static RecyclerView loadedGrid(android.app.Activity activity) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Loads the grid by idling up to 200 times until the adapter has items and position 0 has
        // a holder. The measure call makes the RecyclerView lay out its children, so
        // findViewHolderForLayoutPosition can find them.
        for (int i = 0; i < 200 && (grid.getAdapter().getItemCount() == 0 || grid.findViewHolderForLayoutPosition(0) == null); i++) {
            idle();
            grid.measure(0, 0);
        }
        assertNotNull(grid.findViewHolderForLayoutPosition(0));
        return grid;
    }

    public static MediaImageAdapter.MediaImageViewHolder holder(RecyclerView grid, int position) {
        // Returns null for a position that has not been laid out.
        return (MediaImageAdapter.MediaImageViewHolder) grid.findViewHolderForLayoutPosition(position);
    }

    static void check(RecyclerView grid, int position) {
        // Clicks the holder's check view rather than its image, since tapping the image opens the
        // preview or completes a single pick.
        holder(grid, position).checkView.performClick();
    }

    private static void waitFor(Picked picked) {
        // Idles up to 200 times until onComplete has set the images, then requires that the pick
        // was not cancelled.
        for (int i = 0; i < 200 && picked.images == null; i++) {
            idle();
        }
        assertNotNull(picked.images);
        assertFalse(picked.cancelled);
    }

    private static void idle() {
        try {
            // The sleep gives background work time to post its results before the main looper runs
            // them; an interrupt is turned into a test failure.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static class Picked implements PickListener {
        /**
         * Stays null until onComplete is called; cancelled stays false until onCancel is called.
         */
        List<Image> images;
        boolean cancelled;

        @Override
        public void onComplete(List<Image> images) {
            this.images = images;
        }

        @Override
        public void onCancel() {
            cancelled = true;
        }
    }

    /** The device's media store: the photos, all in one album; rows answer the asked columns by name. */
    public static class DeviceImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Strips everything up to " AS " from each projection entry, so an entry "x AS y"
            // becomes a cursor column named y.
            String[] names = new String[projection.length];
            for (int i = 0; i < projection.length; i++) {
                names[i] = projection[i].replaceAll(".* AS ", "");
            }
            MatrixCursor cursor = new MatrixCursor(names);
            // A selection containing GROUP BY marks the album query. It answers only photos 0 and
            // 1, one photo per bucket.
            boolean albums = selection.contains("GROUP BY");
            for (File photo : albums ? photos.subList(0, 2) : photos) {
                // When a second argument is given, it is read as a bucket filter: "8" keeps photos
                // 1 and 2 and skips photo 0.
                if (args.length > 1 && !args[1].equals(bucket(photo))) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    if (column.equals(MediaStore.MediaColumns._ID)) {
                        // The id is the photo's list index plus one, as a string.
                        row[i] = String.valueOf(photos.indexOf(photo) + 1);
                    } else if (column.equals(MediaStore.MediaColumns.DATA)) {
                        row[i] = photo.getPath();
                    } else if (column.equals(MediaStore.MediaColumns.DISPLAY_NAME)) {
                        row[i] = photo.getName();
                    } else if (column.equals(MediaStore.MediaColumns.MIME_TYPE)) {
                        row[i] = "image/png";
                    } else if (column.equals(MediaStore.MediaColumns.SIZE)) {
                        row[i] = photo.length();
                    } else if (column.equals(MediaStore.MediaColumns.BUCKET_ID)) {
                        row[i] = bucket(photo);
                    } else if (column.equals(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)) {
                        row[i] = bucket(photo).equals("7") ? "Camera" : "Screenshots";
                    } else if (column.contains("count")) {
                        row[i] = bucket(photo).equals("7") ? 1 : photos.size() - 1;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        private static String bucket(File photo) {
            // Photo 0 alone is in bucket 7; every other photo is in bucket 8.
            return photos.indexOf(photo) == 0 ? "7" : "8";
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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
