/*
 * The tests open a mini program by route with a stubbed app-info answer and build the container
 * activity from the intent that the route starts. They then check the active page's render: the
 * type of its web view and the URL it loaded, the bridge script injected when the page starts, a
 * bridge call answered back into the page, and the delayed teardown after the container closes.
 * The open helper fills the shared controller field, which the teardown test uses to drive that
 * same activity's lifecycle.
 */
package com.alibaba.triver.triver_render.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.cun.superb.SignedIn;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import mtopsdk.mtop.intf.MtopAnswers;
import unnamed.BundlePlatform;
import unnamed.R;

/**
 * A mini-program page opened from a route: the kernel asks the app's engine (unnamed.TriverEngine, made by
 * TriverEngineFactory) for its render, WebViewRender, whose web view shows in the container and loads the page
 * of the app's package; the page's bridge calls go through the render to the app's JS APIs.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewRenderTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    /**
     * Set by open so a test can later pause, stop and destroy the very activity that open built.
     */
    private ActivityController<CunMiniProgramActivity> controller;

    private CunMiniProgramActivity open(String appId) {
        MtopAnswers.answer("mtop.taobao.miniapp.appinfo.get", "1.0", "{\"result\":[{\"success\":true,"
                + "\"appInfoModel\":{\"appId\":\"" + appId + "\",\"name\":\"Village Shop\","
                + "\"packageUrl\":\"https://pkg.example/" + appId + ".amr\",\"vhost\":\"https://" + appId + ".h5app.example\"}}]}");
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform.openBundle(app, "cunsuperb://shop/index?_ariver_appid=" + appId + "&page=pages/shop/index");
        // Runs the route's posted work, so the container activity has been started before
        // getNextStartedActivity reads its intent.
        shadowOf(Looper.getMainLooper()).idle();
        controller = Robolectric.buildActivity(CunMiniProgramActivity.class, shadowOf(app).getNextStartedActivity());
        CunMiniProgramActivity container = controller.setup().get();
        // A second idle after setup lets the page and its render be created before the tests read
        // getActivePage.
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    @Test
    public void pageLoadsThroughWebViewRenderIntoTheContainersWebView() {
        CunMiniProgramActivity container = open("3000000000000161");
        Page page = container.getApp().getActivePage();

        assertTrue(page.getRender() instanceof WebViewRender);
        WebView webView = (WebView) page.getRender().getView();
        assertTrue(webView instanceof WMLTRWebView);
        assertSame(webView, container.findViewById(R.id.triver_webview_id));
        // Expected URL is the vhost, then "/index.html#", then the route's page parameter
        // pages/shop/index.
        assertEquals("https://3000000000000161.h5app.example/index.html#pages/shop/index",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageGetsTheBridgeScriptAsItStartsLoading() {
        CunMiniProgramActivity container = open("3000000000000164");
        WebView webView = (WebView) container.getApp().getActivePage().getRender().getView();

        // The shadow web view runs no page, so onPageStarted is called by hand; the client must
        // evaluate the bridge script at that point.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, shadowOf(webView).getLastLoadedUrl(), null);
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("window.AlipayJSBridge={call:") && script.contains("window.startupParams="));
    }

    @Test
    public void bridgeCallOfThePageIsAnsweredIntoThePage() throws InterruptedException {
        CunMiniProgramActivity container = open("3000000000000162");
        WebView webView = (WebView) container.getApp().getActivePage().getRender().getView();

        // Simulates the page side of the bridge: a console message made of MESSAGE_PREFIX and a
        // JSON call. Its clientId is what the answer must carry back.
        shadowOf(webView).getWebChromeClient().onConsoleMessage(new ConsoleMessage(RenderBridgeUtils.MESSAGE_PREFIX
                + "{\"func\":\"getServerTime\",\"param\":{},\"clientId\":\"getServerTime_1\"}", "", 1,
                ConsoleMessage.MessageLevel.LOG));
        // the call runs on the render's thread, then on the main thread
        for (int i = 0; i < 100 && shadowOf(webView).getLastEvaluatedJavascript() == null; i++) {
            // Polls up to 100 times at 10 ms, about one second in total. The sleep gives the
            // render's thread time to work, and the idle runs what it posts to the main thread.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The answer comes back as a call to AlipayJSBridge._invokeJS that carries the same
        // clientId and a time field.
        assertTrue(script, script.startsWith("AlipayJSBridge._invokeJS(") && script.contains("getServerTime_1")
                && script.contains("time"));
    }

    @Test
    public void closedContainerBlanksAndDestroysThePagesWebViewAfterwards() {
        CunMiniProgramActivity container = open("3000000000000163");
        WebView webView = (WebView) container.getApp().getActivePage().getRender().getView();

        controller.pause().stop().destroy();
        // Teardown is delayed: at 499 ms after destroy the web view is still alive, and one more
        // millisecond (500 ms) is enough for it to load about:blank and be destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertFalse(shadowOf(webView).wasDestroyCalled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }
}
