package com.taobao.cun.bundle.foundation.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.feedback.popup.CunFeedPopWindow;
import com.taobao.cun.bundle.foundation.storage.SpStore;
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;
import com.taobao.weex.WXSDKInstance;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopAnswers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;
import unnamed.FeedbackService;
import unnamed.FeedbackServiceImpl;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * The feedback bundle as bundles_config.ini starts it: its service, the page bridge "CunFeedback", the
 * Weex module "cunFeedback", the route feedback/clearall and the popup.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackBundleTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private Activity activity;
    private IWVWebView page;

    @Before
    public void setUp() {
        // The stub page's context is this set-up activity, and the popup test passes the same
        // activity to showPopWindow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new IWVWebView() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public String getUrl() {
                return "https://page.example/feedback.html";
            }

            @Override
            public void loadUrl(String url) {
            }
        };
    }

    /**
     * The callback is filled asynchronously, so this sleeps 20 ms and drains the main looper up to
     * 100 times, about 2 s, stopping once result is set; if nothing arrives, result is still null
     * when it is parsed.
     */
    private JSONObject addFeedBack() throws Exception {
        WVCallBackContext callback = new WVCallBackContext(page);
        assertTrue(WVPluginManager.call(page, "CunFeedback", "addFeedBack", "{\"content\":\"slow page\"}", callback));
        for (int i = 0; i < 100 && callback.result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return JSONObject.parseObject(callback.result);
    }

    @Test
    public void pageFeedbackGoesToTheFeedbackApiWithProductAndDevice() throws Exception {
        // Registers a canned empty-object answer for the add-feedback API at its version, and with
        // it the bridge answers code 1.
        MtopAnswers.answer(FeedbackServiceImpl.API_ADD_FEEDBACK, FeedbackServiceImpl.API_VERSION, "{}");
        assertEquals("1", addFeedBack().getString("code"));
        Map<String, String> sent = null;
        // Scans every recorded request and keeps the last one for the add-feedback API; if none
        // matched, sent stays null and the next get throws NullPointerException.
        for (MtopRequest request : MtopAnswers.requests()) {
            if (FeedbackServiceImpl.API_ADD_FEEDBACK.equals(request.getApiName())) {
                sent = request.dataParams;
            }
        }
        assertEquals("slow page", sent.get("content"));
        // Besides the page's content, the request carries a product id and the device OS version
        // that the page did not send.
        assertEquals("600000", sent.get("productId"));
        assertNotNull(sent.get("osVersion"));
    }

    @Test
    public void unsentFeedbackIsKeptUntilTheClearRoute() throws Exception {
        // No canned answer is registered here; the bridge answers code 10000 and the content is
        // kept in the unsent list.
        assertEquals("10000", addFeedBack().getString("code"));
        // Opens the secure store the service writes to, by its module name, so the unsent list can
        // be read directly.
        SpStore store = BundlePlatform.getService(StorageProvider.class)
                .createSecureStorage(new ModuleStorageConfig(FeedbackServiceImpl.STORE));
        assertEquals(1, store.getStringList(FeedbackServiceImpl.KEY_UNSENT).size());
        // Opening this route removes the list: afterwards getStringList returns null, not an empty
        // list.
        BundlePlatform.openBundle(RuntimeEnvironment.getApplication(), "cunsuperb://feedback/clearall", null);
        assertNull(store.getStringList(FeedbackServiceImpl.KEY_UNSENT));
    }

    @Test
    public void weexModuleAnswersOnlyTheAskedConfigKeys() {
        JSONObject asked = new JSONObject();
        asked.put("popSource", "1");
        // Only popSource is asked for, so the answer must hold that key and must not hold
        // screenFlags.
        JSONObject answer = (JSONObject) new WXSDKInstance(activity).callModuleMethod("cunFeedback", "getConfigParams", asked);
        assertTrue(answer.containsKey("popSource"));
        assertFalse(answer.containsKey("screenFlags"));
    }

    @Test
    public void popupShowsItsPageAndThePageClosesIt() throws Exception {
        // Writes a one-line JS file to the cache directory; the popup's Weex template must equal
        // this text.
        File bundle = new File(activity.getCacheDir(), "feedback.js");
        FileWriter writer = new FileWriter(bundle);
        writer.write("// feedback page");
        writer.close();
        BundlePlatform.getService(FeedbackService.class).showPopWindow(activity, "file://" + bundle.getAbsolutePath(), null);
        // Drains the main looper so the popup is showing before getLatestPopupWindow is read.
        shadowOf(Looper.getMainLooper()).idle();
        CunFeedPopWindow popup = (CunFeedPopWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("// feedback page", popup.getWxSDKInstance().getTemplate());

        WVCallBackContext callback = new WVCallBackContext(page);
        // closePopWindow, sent through the page bridge, closes the popup the service opened; the
        // looper is drained again before the check.
        WVPluginManager.call(page, "CunFeedback", "closePopWindow", "{}", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }
}
