/*
 * Exercises the copy feature on a Robolectric activity. Text must reach the system clipboard, and
 * an empty request must be answered with the parameter-error message. An image request's failure
 * must reach the callback that started it, not a later caller's, and the bridge plugin must answer
 * a page call. Each test gets the service through BundlePlatform.getService and records replies in
 * the shared answer array through one shared callback.
 */
package com.taobao.cun.bundle.copy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.copy.jsbridge.CopyPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BundlePlatform;

/**
 * The copy bundle: CopyService through getService and the "CUNCopy" bridge action startCopy.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyServiceTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Slot 0 holds the last onSuccess reply and slot 1 the last onError reply. JUnit builds a new
     * test instance for each test, so both slots start null in every test.
     */
    private final JSONObject[] answer = new JSONObject[2];

    private final CopyResultCallback callback = new CopyResultCallback() {
        @Override
        public void onSuccess(JSONObject object) {
            answer[0] = object;
        }

        @Override
        public void onError(JSONObject object) {
            answer[1] = object;
        }

        // Cancel replies are dropped, so no test in this class can observe them.
        @Override
        public void onCancel(JSONObject object) {
        }
    };

    @Test
    public void startCopyPutsTextOnTheClipboard() {
        JSONObject params = new JSONObject();
        params.put("content", "copied text");
        BundlePlatform.getService(CopyService.class).startCopy(activity, params, callback);
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied text", cm.getText().toString());
        assertEquals("复制文案成功", answer[0].getString("message"));
    }

    @Test
    public void startCopyWithoutTextOrImagesAnswersParamError() {
        BundlePlatform.getService(CopyService.class).startCopy(activity, new JSONObject(), callback);
        assertEquals("参数为空", answer[1].getString("message"));
    }

    @Test
    public void imageResultOfAnEarlierCallReachesThatCallersCallback() throws Exception {
        final JSONObject[] first = new JSONObject[1];
        JSONObject images = new JSONObject();
        // The image URL points at port 1 on the loopback address, where the test expects no
        // server, so the download fails and the first caller's onError receives the message.
        images.put("imageUrls", "http://127.0.0.1:1/a.png");
        BundlePlatform.getService(CopyService.class).startCopy(activity, images, new CopyResultCallback() {
            public void onSuccess(JSONObject object) {
            }

            public void onError(JSONObject object) {
                first[0] = object;
            }

            public void onCancel(JSONObject object) {
            }
        });
        JSONObject text = new JSONObject();
        text.put("content", "later text");
        BundlePlatform.getService(CopyService.class).startCopy(activity, text, callback);
        // Polls up to 200 times with 50 ms sleeps, about 10 seconds in total. Each round runs
        // queued main-looper tasks, and the loop stops once either callback has an error. The
        // asserts then require that the error reached the first caller and not the later text
        // caller.
        for (int i = 0; i < 200 && first[0] == null && answer[1] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("下载图片失败,请检查网络后重试", first[0].getString("message"));
        assertNull(answer[1]);
    }

    @Test
    public void bridgeCallStartCopyAnswersSuccess() {
        CopyPlugin plugin = new CopyPlugin();
        plugin.initialize(activity, null);
        // The context is built with a null web view. After execute, its status field holds the
        // answer sent back to the page.
        WVCallBackContext context = new WVCallBackContext(null);
        assertTrue(plugin.execute("startCopy", "{\"content\":\"from page\"}", context));
        assertEquals("success", context.status);
    }
}
