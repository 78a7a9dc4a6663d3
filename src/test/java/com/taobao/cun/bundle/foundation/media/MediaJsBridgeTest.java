/*
 * Drives the CUNPhoto and FileService actions with a stub page whose context is
 * PhotoPickingTest.Host, on mounted external storage with read and write permission. Most tests
 * are synchronous: call asserts that a plugin handled the action and parses the callback result,
 * whose code the tests expect to be 1 or 10000. The album test chains picking with preview.
 * takePhoto starts the album for a result, and the test hands two JPEGs it wrote to DCIM to the
 * host's first listener. It then polls for the answer, passes the returned photo ids to
 * PhotoPicker.previewPhotos and builds the activity that call started.
 */
package com.taobao.cun.bundle.foundation.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.media.bean.SystemMediaPhotoBean;
import com.taobao.cun.bundle.foundation.media.ui.PhotoPickingTest;
import com.taobao.cun.bundle.foundation.media.ui.SelectPhotoPopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import com.taobao.cun.bundle.foundation.media.ui.PreviewPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.BundlePlatform;

/**
 * The media bundle's JS plugins, registered by its lazy init and called the way a page calls them:
 * plugin name, action and JSON params through the container's bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJsBridgeTest {
    private IWVWebView page;

    @Before
    public void openPage() {
        // Storage state and both permissions are set before the host starts, because the album
        // test writes into the public DCIM directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE);
        // The album test reads this host's listeners list to deliver the picker's result.
        final Activity activity = Robolectric.buildActivity(PhotoPickingTest.Host.class).setup().get();
        page = new IWVWebView() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public String getUrl() {
                return "https://page.example/index.html";
            }

            @Override
            public void loadUrl(String url) {
            }
        };
    }

    private JSONObject call(String plugin, String action, String params) {
        WVCallBackContext callback = new WVCallBackContext(page);
        boolean handled = WVPluginManager.call(page, plugin, action, params, callback);
        // Status and result form the failure message, so an unhandled call shows what the callback
        // held.
        assertTrue(callback.status + " " + callback.result, handled);
        return JSONObject.parseObject(callback.result);
    }

    @Test
    public void tfsImageUrlAliasAnswersLinksAsTheyAre() {
        // A fileId that is already an https link is answered unchanged, at index 0 of result.
        JSONObject answer = call("CUNPhoto", "getTFSImageUrl",
            "{\"fileInfos\":[{\"fileId\":\"https://img.example/a.jpg\",\"fileName\":\"a\"}]}");
        assertEquals(1, answer.getIntValue("code"));
        assertEquals("https://img.example/a.jpg", answer.getJSONArray("result").getString(0));
    }

    @Test
    public void tfsImageUrlWithoutFilesIsAnError() {
        // The same action is reached under FileService as well; with no fileInfos it answers code
        // 10000.
        JSONObject answer = call("FileService", "getTFSImageUrl", "{}");
        assertEquals(10000, answer.getIntValue("code"));
    }

    @Test
    public void sendPhotosListWithoutAListAnswersThatNothingWasUploaded() {
        // A missing photosList is not an error: the answer is code 1 with an upload count of zero.
        JSONObject answer = call("FileService", "sendPhotosList", "{}");
        assertEquals(1, answer.getIntValue("code"));
        assertEquals(0, answer.getJSONObject("result").getIntValue("uploadSuccessCount"));
    }

    @Test
    public void fileServicePreviewFileGoesToCunFile() {
        // CUNFile answers an empty request with success; FileService's own previewFile is retired.
        JSONObject answer = call("FileService", "previewFile", "{}");
        assertEquals(1, answer.getIntValue("code"));
    }

    @Test
    public void previewImagesOpensThePreviewAtTheIndex() {
        // Index 1 of the two images must reach the preview as EXTRA_CURRENT_INDEX; the -1 default
        // would show if the extra were missing.
        WVCallBackContext callback = new WVCallBackContext(page);
        WVPluginManager.call(page, "CUNPhoto", "previewImages",
            "{\"images\":[\"https://img.example/a.jpg\",\"https://img.example/b.jpg\"],\"index\":1}", callback);
        // The preview is started during the call, since no looper is drained before reading it.
        Intent started = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        assertEquals(PreviewPhotoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra(PreviewPhotoActivity.EXTRA_CURRENT_INDEX, -1));
    }

    /**
     * Writes a 60x40 single-colour JPEG to the file and describes it as an album photo, with its
     * image id taken from the File's hashCode; the 60-pixel width is what the preview check reads
     * back.
     */
    private static SystemMediaPhotoBean albumPhoto(File file, int color) throws Exception {
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return new SystemMediaPhotoBean.SystemMediaPhotoBeanBuilder().setImageID(file.hashCode())
            .setImagePath(file.getAbsolutePath()).setMimeType("image/jpeg").build();
    }

    @Test
    public void twoAlbumPhotosComeBackBothAndTheOriginalsStayThenThePreviewShowsThem() throws Exception {
        PhotoPickingTest.Host host = (PhotoPickingTest.Host) page.getContext();
        WVCallBackContext callback = new WVCallBackContext(page);
        // With limit 2 in photo mode, the call starts the album for a result on the host instead
        // of answering at once.
        assertTrue(WVPluginManager.call(page, "CUNPhoto", "takePhoto", "{\"limit\":2,\"mode\":\"photo\"}", callback));
        ShadowActivity.IntentForResult album = shadowOf(host).getNextStartedActivityForResult();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        File first = new File(dcim, "1.jpg");
        File second = new File(dcim, "2.jpg");
        ArrayList<SystemMediaPhotoBean> chosen = new ArrayList<>();
        chosen.add(albumPhoto(first, Color.RED));
        chosen.add(albumPhoto(second, Color.BLUE));
        // The result goes straight to the host's first listener, with the album's request code and
        // the two photos under EXTRA_SELECTED_PHOTOS.
        host.listeners.get(0).onActivityResult(album.requestCode, Activity.RESULT_OK,
            new Intent().putParcelableArrayListExtra(SelectPhotoPopupWindow.EXTRA_SELECTED_PHOTOS, chosen));
        // The answer comes asynchronously: up to 500 rounds of a 20 ms sleep plus a looper drain,
        // about 10 s, stopping as soon as result is set.
        for (int i = 0; i < 500 && callback.result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(callback.result, "success", callback.status);
        JSONArray photos = JSONObject.parseObject(callback.result).getJSONArray("result");
        assertEquals(callback.result, 2, photos.size());
        // Both originals in DCIM must still exist after the plugin has handled them.
        assertTrue(first.exists());
        assertTrue(second.exists());

        List<String> ids = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            ids.add(photos.getJSONObject(i).getString("photoId"));
        }
        // Previewing from index 1 with the returned ids starts PreviewPhotoActivity on the host,
        // and the test builds that activity from the started intent.
        BundlePlatform.getService(PhotoPicker.class).previewPhotos(host, ids, 1);
        PreviewPhotoActivity preview = Robolectric.buildActivity(PreviewPhotoActivity.class,
            shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The preview's first content child must be an ImageView holding a bitmap 60 pixels wide,
        // the width albumPhoto wrote.
        ImageView shown = (ImageView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
        assertEquals(60, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void previewImagesWithoutImagesIsAnError() {
        WVCallBackContext callback = new WVCallBackContext(page);
        WVPluginManager.call(page, "CUNPhoto", "previewImages", "{}", callback);
        // With no images, the callback status is error.
        assertEquals("error", callback.status);
    }
}
