/*
 * Robolectric tests of the image bridge APIs called from an opened mini program, along with the
 * picker screens that chooseImage starts. setUp writes a 40 by 30 PNG into the cache and opens the
 * container. The picker test registers a fake media store that lists that one file, then walks the
 * chooser, gallery and crop screens by building each started activity in turn. It polls the main
 * looper until the bridge answers. The other tests check refusals, cancel, image info of a real
 * and a missing file, the viewer's start index, and saveImage failing.
 */
package com.alibaba.triver.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.taobao.android.miniimage.ui.SimpleImagePreviewActivity;
import com.taobao.android.pissarro.ImageChoiceActivity;
import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.ImageClipActivity;
import com.taobao.android.pissarro.album.ImageGalleryActivity;
import com.taobao.android.pissarro.album.adapter.MediaImageAdapter;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AudioSrcResolver;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * The image APIs (TRImageBridgeExtension, a line of TriverManifest) and the pissarro picker screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageApisTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    /**
     * Static because the DeviceImages provider, which Robolectric creates, reads it; setUp
     * rewrites it before each test.
     */
    private static File photo;
    private CunMiniProgramActivity container;

    @Before
    public void setUp() throws Exception {
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        // The photo's size and format are what getImageInfo must report: width 40, height 30 and
        // type png.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The container is opened only after the photo exists on disk.
        container = MiniAppBridge.open();
    }

    @Test
    public void chooseImageOpensThePickerAndAnswersThePickedImage() throws Exception {
        // Camera permission is granted first; the refusal test shows that without it the call
        // answers error 1 and starts no screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Registered under the media store authority, so the gallery lists the single photo.
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        MiniAppBridge.Answers answers = MiniAppBridge.call(container, "chooseImage", MiniAppBridge.params("count", 1));

        Intent choice = shadowOf(container).getNextStartedActivity();
        assertEquals(ImageChoiceActivity.class.getName(), choice.getComponent().getClassName());
        ImageChoiceActivity chooser = Robolectric.buildActivity(ImageChoiceActivity.class, choice).setup().get();
        // The gallery button starts the album screen, read on the next line.
        chooser.findViewById(R.id.button_gallery).performClick();

        Intent album = shadowOf(chooser).getNextStartedActivity();
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, album).setup().get();
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler_view);
        // Images load asynchronously, so the loop idles the main looper and re-measures the grid
        // until its first cell is bound, for up to about two seconds.
        for (int i = 0; i < 100 && grid.findViewHolderForLayoutPosition(0) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            grid.measure(0, 0);
        }
        ((MediaImageAdapter.MediaImageViewHolder) grid.findViewHolderForLayoutPosition(0)).imageView.performClick();
        // isClipped is on unless the call turns it off: the tapped image goes through the crop screen.
        ImageClipActivity clip = Robolectric.buildActivity(ImageClipActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        // Confirming the crop ends the flow, and the bridge answer then arrives asynchronously, so
        // the test polls for it.
        clip.findViewById(R.id.confirm).performClick();
        for (int i = 0; i < 100 && answers.last() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        JSONObject answer = answers.last();
        assertNotNull(answer);
        assertEquals("true", answer.getString("success"));
        String picked = answer.getJSONArray("apFilePaths").getString(0);
        // The picked file is saved under the app cache's pissarro folder and returned as an ap
        // file path of type image.
        assertTrue(picked.startsWith(AudioSrcResolver.toApFilePath(new File(clip.getCacheDir(), "pissarro").getPath(), "image")));
        assertTrue(new File(AudioSrcResolver.toLocalPath(picked)).length() > 0);
    }

    @Test
    public void chooseImageWithoutCameraPermissionIsRefused() {
        // No permission is granted in this test, so the call is refused with error 1.
        JSONObject answer = MiniAppBridge.call(container, "chooseImage", MiniAppBridge.params("count", 1)).last();
        assertEquals(1, answer.getIntValue("error"));
        assertTrue(shadowOf(container).getNextStartedActivity() == null);
    }

    @Test
    public void cancelOnThePickerAnswersTheCancel() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // After cancel on the chooser, the call answers error 1 and carries no picked paths.
        MiniAppBridge.Answers answers = MiniAppBridge.call(container, "chooseImage", MiniAppBridge.params("count", 2));
        ImageChoiceActivity chooser = Robolectric.buildActivity(ImageChoiceActivity.class,
                shadowOf(container).getNextStartedActivity()).setup().get();
        chooser.findViewById(R.id.button_cancel).performClick();
        assertEquals(1, answers.last().getIntValue("error"));
        assertTrue(!answers.last().containsKey("apFilePaths"));
    }

    @Test
    public void getImageInfoOfAFileAnswersItsSize() {
        JSONObject answer = MiniAppBridge.call(container, "getImageInfo",
                MiniAppBridge.params("src", AudioSrcResolver.toApFilePath(photo.getPath(), "image"))).last();
        assertEquals(40, answer.getIntValue("width"));
        assertEquals(30, answer.getIntValue("height"));
        assertEquals("png", answer.getString("type"));
    }

    @Test
    public void getImageInfoOfAMissingFileIsAParseError() {
        // A path to no file answers with the "parse error" string rather than a size.
        JSONObject answer = MiniAppBridge.call(container, "getImageInfo",
                MiniAppBridge.params("src", "apml://image/nowhere/none.png")).last();
        assertEquals("parse error", answer.getString("error"));
    }

    @Test
    public void imageViewerShowsTheImageOfInit() {
        // init 1 selects the second image, so the viewer opens at index 1.
        JSONObject answer = MiniAppBridge.call(container, "imageViewer", MiniAppBridge.params("images",
                com.alibaba.fastjson.JSONArray.parseArray("[\"a.png\", \"" + photo.getPath() + "\"]"), "init", 1)).last();
        assertEquals("true", answer.getString("success"));
        Intent preview = shadowOf(container).getNextStartedActivity();
        SimpleImagePreviewActivity viewer = Robolectric.buildActivity(SimpleImagePreviewActivity.class, preview).setup().get();
        assertEquals(1, viewer.getIndex());
    }

    @Test
    public void saveImageWithoutNetworkIsAnError() {
        // No network is reachable in the test, so the download fails with error 1.
        JSONObject answer = MiniAppBridge.call(container, "saveImage",
                MiniAppBridge.params("url", "https://img.example/a.jpg")).last();
        assertEquals(1, answer.getIntValue("error"));
    }

    /** The device's media store with one image. */
    public static class DeviceImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes its columns from the caller's projection, so the row below must
            // match its order.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"1", photo.getPath(), photo.getName(), "image/png", photo.length()});
            return cursor;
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
