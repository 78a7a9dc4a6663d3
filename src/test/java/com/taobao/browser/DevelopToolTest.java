/*
 * Exercises the WVDevelopTool plugin as an H5 page calls it. Each test opens a signed-in browser
 * page first, and call() routes an action with its JSON parameters through WVPluginManager on that
 * page's web view. call() then drains the main looper and returns the callback, whose status and
 * result the tests read.
 */
package com.taobao.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.cun.superb.SignedIn;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.debug.DebugService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiReplacement;
import unnamed.BundlePlatform;
import unnamed.UrlHolder;

/**
 * The developer tool a page reaches through its WVDevelopTool aliases, called the way window.WindVane.call
 * reaches it from an H5 page.
 */
@RunWith(RobolectricTestRunner.class)
public class DevelopToolTest {

    /**
     * Rule that keeps a user signed in around each test.
     */
    @Rule
    public SignedIn signedIn = new SignedIn();
    private BrowserActivity activity;

    @Before
    public void openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
        intent.putExtra("myBrowserUrl", "https://h5.example/page.html");
        activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    /**
     * The callback is bound to the same web view the plugin is called on; the looper is idled so
     * asynchronous replies land before the callback is read.
     */
    private WVCallBackContext call(String action, String params) {
        WVCallBackContext callback = new WVCallBackContext(activity.browserWebView);
        WVPluginManager.call(activity.browserWebView, "WVDevelopTool", action, params, callback);
        shadowOf(Looper.getMainLooper()).idle();
        return callback;
    }

    /**
     * The demote flag starts as false, persists between calls, and is set back to false at the
     * end.
     */
    @Test
    public void spdyDemoteIsKeptAndReadBack() {
        assertEquals("false", JSONObject.parseObject(call("isSPDYDemote", "").result).getString("demote"));

        assertEquals("success", call("setSPDYDemote", "{\"demote\":\"true\"}").status);
        assertEquals("true", JSONObject.parseObject(call("isSPDYDemote", "").result).getString("demote"));

        call("setSPDYDemote", "{\"demote\":\"false\"}");
        assertEquals("false", JSONObject.parseObject(call("isSPDYDemote", "").result).getString("demote"));
    }

    /**
     * A stub DebugService records what setHostIP passes to setTestDns; its other methods do
     * nothing or return false.
     */
    @Test
    public void setHostIpHandsTheAddressToTheDebugBundleForADay() {
        final String[] dns = new String[1];
        final long[] expiry = new long[1];
        BundlePlatform.registerService(DebugService.class, new DebugService() {
            public void replaceMtopApi(ApiReplacement replacement) { }
            public boolean isPeiPeiDebugOpen() { return false; }
            public boolean needCheckUrlTrusted() { return false; }
            public boolean needEnableUCKernel() { return false; }
            public void replaceUrl(UrlHolder urlHolder) { }
            public void showUCKernelEnabledHint(String userAgent) { }
            public void setTestDns(String host, String ip, int port, long expireSeconds) {
                dns[0] = host + "=" + ip + ":" + port;
                expiry[0] = expireSeconds;
            }
        });
        try {
            // Seconds, matching the expiry the tool passes.
            long now = System.currentTimeMillis() / 1000;
            WVCallBackContext callback = call("setHostIP", "{\"host\":\"h5.example\",\"ip\":\"localhost\",\"port\":8080}");
            assertEquals("success", callback.status);
            assertEquals("h5.example=localhost:8080", dns[0]);
            // The expiry is an absolute time in seconds one day (86400) past now, with one second
            // of slack for the clock ticking during the call.
            assertTrue(expiry[0] >= now + 86400 && expiry[0] <= now + 86401);
        } finally {
            // Unregistered in finally so the stub does not outlive this test even if an assertion
            // fails.
            BundlePlatform.unregisterService(DebugService.class);
        }
    }
}
