/*
 * Starts routes through BundlePlatform.openBundle the way the app does and checks that each opens
 * BrowserActivity with the expected URL in myBrowserUrl. open() drains the main looper and returns
 * the next activity the application started. Some tests then build that activity to check what its
 * web view loaded or how its bar appears. The last test checks the plugin registry the bundle
 * provides.
 */
package com.taobao.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;
import unnamed.PluginRegistry;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * The H5 bundle as the app starts it (bundles_config.ini, h5_config.ini): its routes open the browser page.
 */
@RunWith(RobolectricTestRunner.class)
public class H5RouteTest {

    /**
     * Keeps a user signed in for each route.
     */
    @Rule
    public SignedIn signedIn = new SignedIn();

    /**
     * Routing can post work, so the looper is idled before the started intent is read.
     */
    private Intent open(String route) {
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform.openBundle(app, route);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void webviewRouteOpensBrowserThatLoadsTheUrl() {
        Intent intent = open("webview?url=https%3A%2F%2Fh5.example%2Fpage.html%3Fa%3D1");
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://h5.example/page.html?a=1", intent.getStringExtra("myBrowserUrl"));

        // Building the started activity shows the decoded URL reaches the web view unchanged.
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(unnamed.R.id.BrowserWebView);
        assertEquals("https://h5.example/page.html?a=1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void webAddressRouteOpensBrowser() {
        // A plain https route goes to the browser with the address as given.
        Intent intent = open("https://h5.example/list.html");
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://h5.example/list.html", intent.getStringExtra("myBrowserUrl"));
    }

    @Test
    public void otherH5RoutesOpenTheBrowserOnTheirUrls() {
        // The h5/page route takes its url parameter the same way the webview route does.
        assertEquals("https://h5.example/r.html", open("h5/page?url=https%3A%2F%2Fh5.example%2Fr.html").getStringExtra("myBrowserUrl"));
        // With a config key that has no value, the route falls back to _default_url.
        assertEquals("https://h5.example/d.html",
                open("h5/configurable?_config_key=no_such_key&_default_url=https%3A%2F%2Fh5.example%2Fd.html").getStringExtra("myBrowserUrl"));
        // package/detail builds a fixed page path and keeps the mailNo query.
        assertTrue(open("package/detail?mailNo=SF1").getStringExtra("myBrowserUrl")
                .endsWith("/app/cunmin/www/packageManager/orderlist/list.html?mailNo=SF1"));
    }

    @Test
    public void titleBarFalseOpensTheBrowserWithoutItsTitle() {
        // _titleBar=false hides the action bar once the looper has run.
        Intent intent = open("webview?url=https%3A%2F%2Fh5.example%2Fbare.html&_titleBar=false");
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void externalUrlFilterHandsMarkedUrlsToAnotherApp() {
        // _ctOpenByExternal=true sends the URL out as a VIEW intent, and the web view never loads
        // anything.
        String url = "https://h5.example/pay.html?_ctOpenByExternal=true";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("myBrowserUrl", url);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(url, outside.getDataString());
        assertEquals(null, shadowOf(activity.browserWebView).getLastLoadedUrl());
    }

    @Test
    public void startRegistersBrowserServiceAsPluginRegistry() {
        // The registered PluginRegistry answers true from isTrustedUrl for the test host.
        assertTrue(BundlePlatform.getService(PluginRegistry.class).isTrustedUrl("https://h5.example/"));
    }
}
