package com.taobao.cun.bundle.foundation.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.media.ui.PhotoPickingTest;

import com.taobao.cun.bundle.foundation.media.ui.PreviewPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.BundlePlatform2;

/**
 * The media bundle's JS plugins, registered by its lazy init and called the way a page calls them:
 * plugin name, action and JSON params through the container's bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJsBridgeTest {
    private IWVWebView page;

    @Before
    public void openPage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE);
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
        assertTrue(callback.status + " " + callback.result, handled);
        return JSONObject.parseObject(callback.result);
    }

    @Test
    public void tfsImageUrlAliasAnswersLinksAsTheyAre() {
        JSONObject answer = call("CUNPhoto", "getTFSImageUrl",
            "{\"fileInfos\":[{\"fileId\":\"https://img.example/a.jpg\",\"fileName\":\"a\"}]}");
        assertEquals(1, answer.getIntValue("code"));
        assertEquals("https://img.example/a.jpg", answer.getJSONArray("result").getString(0));
    }

    @Test
    public void tfsImageUrlWithoutFilesIsAnError() {
        JSONObject answer = call("FileService", "getTFSImageUrl", "{}");
        assertEquals(10000, answer.getIntValue("code"));
    }

    @Test
    public void fileServicePreviewFileGoesToCunFile() {
        // CUNFile answers an empty request with success; FileService's own previewFile is retired.
        JSONObject answer = call("FileService", "previewFile", "{}");
        assertEquals(1, answer.getIntValue("code"));
    }

    @Test
    public void previewImagesOpensThePreviewAtTheIndex() {
        WVCallBackContext callback = new WVCallBackContext(page);
        WVPluginManager.call(page, "CUNPhoto", "previewImages",
            "{\"images\":[\"https://img.example/a.jpg\",\"https://img.example/b.jpg\"],\"index\":1}", callback);
        Intent started = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        assertEquals(PreviewPhotoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra(PreviewPhotoActivity.EXTRA_CURRENT_INDEX, -1));
    }

    @Test
    public void previewImagesWithoutImagesIsAnError() {
        WVCallBackContext callback = new WVCallBackContext(page);
        WVPluginManager.call(page, "CUNPhoto", "previewImages", "{}", callback);
        assertEquals("error", callback.status);
    }
}
