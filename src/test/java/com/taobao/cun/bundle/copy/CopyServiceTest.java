package com.taobao.cun.bundle.copy;

import static org.junit.Assert.assertEquals;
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

import unnamed.BundlePlatform;

/**
 * The copy bundle: CopyService through getService and the "CUNCopy" bridge action startCopy.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyServiceTest {

    /**
     * Built and started through setup so it can serve as the context for both the service and the
     * plugin.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Slot 0 holds the last success and slot 1 the last error. onCancel is ignored.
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
        // The copy completes before startCopy returns: the clipboard and the answer are both set
        // by then.
        assertEquals("copied text", cm.getText().toString());
        assertEquals("复制文案成功", answer[0].getString("message"));
    }

    @Test
    public void startCopyWithoutTextOrImagesAnswersParamError() {
        BundlePlatform.getService(CopyService.class).startCopy(activity, new JSONObject(), callback);
        // Giving neither content nor images is a parameter error, answered through onError.
        assertEquals("参数为空", answer[1].getString("message"));
    }

    @Test
    public void bridgeCallStartCopyAnswersSuccess() {
        CopyPlugin plugin = new CopyPlugin();
        plugin.initialize(activity, null);
        WVCallBackContext context = new WVCallBackContext(null);
        // The plugin is called directly rather than through the plugin manager, and no web view
        // stands behind the context.
        assertTrue(plugin.execute("startCopy", "{\"content\":\"from page\"}", context));
        assertEquals("success", context.status);
    }
}
