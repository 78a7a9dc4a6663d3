/*
 * Tests BrowserActivity by building it with an intent that carries the URL, either in the
 * myBrowserUrl extra or as intent data. Each test then checks what the web view shadow last
 * loaded, which intents the application started, whether the page is finishing, its options menu,
 * or its result intent. Work the activity posts, such as handler messages and platform events,
 * only runs after the main looper is drained, so tests idle it between acting and asserting.
 */
package com.taobao.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.BundlePlatform;
import unnamed.TaskEvent;

/**
 * The browser page: what it loads, and the messages its handler takes from plugins and the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /**
     * Builds an intent that puts the URL in the myBrowserUrl extra.
     */
    private static Intent browse(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("myBrowserUrl", url);
    }

    private static BrowserActivity open(Intent intent) {
        // setup() runs the full create, start and resume sequence, so the first page load has
        // already happened.
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    /**
     * With no myBrowserUrl extra, the intent's data URI is loaded instead.
     */
    @Test
    public void loadsTheUrlOfTheIntentData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .setData(Uri.parse("https://h5.example/data.html"));
        BrowserActivity activity = open(intent);
        assertEquals("https://h5.example/data.html", shadowOf(activity.browserWebView).getLastLoadedUrl());
    }

    /**
     * The web view client claims the custom-scheme link, returning true, and starts a VIEW intent
     * for it while the page stays on page.html.
     */
    @Test
    public void dingtalkLinkInThePageLeavesAsAViewIntent() {
        BrowserActivity activity = open(browse("https://h5.example/page.html"));
        String link = "dingtalk://dingtalkclient/page/link?url=x";
        assertTrue(shadowOf(activity.browserWebView).getWebViewClient().shouldOverrideUrlLoading(activity.browserWebView, link));
        Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(link, outside.getDataString());
        assertEquals("https://h5.example/page.html", shadowOf(activity.browserWebView).getLastLoadedUrl());
    }

    /**
     * Only create() is run; finish() has been called already when no URL is given.
     */
    @Test
    public void withoutUrlThePageCloses() {
        ActivityController<BrowserActivity> controller =
                Robolectric.buildActivity(BrowserActivity.class, new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)).create();
        assertTrue(controller.get().isFinishing());
    }

    /**
     * The cunOutSide=true parameter makes create() finish the page and pass the whole URL,
     * parameter included, to a VIEW intent.
     */
    @Test
    public void outsideOptionHandsTheUrlToAnotherBrowser() {
        ActivityController<BrowserActivity> controller =
                Robolectric.buildActivity(BrowserActivity.class, browse("https://h5.example/x.html?cunOutSide=true")).create();
        assertTrue(controller.get().isFinishing());
        Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://h5.example/x.html?cunOutSide=true", outside.getDataString());
    }

    @Test
    public void handlerMessagesDriveThePage() {
        BrowserActivity activity = open(browse("https://h5.example/page.html"));
        // Both messages are queued before the looper is drained; after that the action bar is
        // hidden and the URL from the second message has been loaded.
        activity.getHandler().obtainMessage(1110, 0, 0).sendToTarget();
        activity.getHandler().obtainMessage(59, "https://h5.example/filtered.html").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals("https://h5.example/filtered.html", shadowOf(activity.browserWebView).getLastLoadedUrl());

        // A message carrying a JSON string ends the page with that string in the data extra of its
        // result.
        activity.getHandler().obtainMessage(88, "{\"ok\":true}").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"ok\":true}", shadowOf(activity).getResultIntent().getStringExtra("data"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void taskEventForThisPageMarksItForRefresh() {
        BrowserActivity activity = open(browse("https://h5.example/page.html"));
        // Event type 3 whose timestamp holds a hash one off from the activity's, which must not
        // mark this page.
        TaskEvent other = new TaskEvent(3);
        other.timestamp = activity.hashCode() + 1;
        BundlePlatform.postEvent(other);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.needRefresh);

        TaskEvent mine = new TaskEvent(3);
        // The same event type with the activity's own hashCode as timestamp sets needRefresh.
        mine.timestamp = activity.hashCode();
        BundlePlatform.postEvent(mine);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.needRefresh);
    }

    /**
     * A Bundle with a title adds a menu item after the refresh item at index 0.
     */
    @Test
    public void rightItemMessageAddsItToTheToolbarMenuBesideRefresh() {
        BrowserActivity activity = open(browse("https://h5.example/page.html"));
        android.os.Bundle item = new android.os.Bundle();
        item.putString("title", "Share");
        activity.getHandler().obtainMessage(1114, item).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals("刷新", menu.getItem(0).getTitle().toString());
        assertEquals("Share", menu.getItem(1).getTitle().toString());
    }

    /**
     * The refresh item at index 0 is handled in both states, but it reloads only after
     * onPageFinished.
     */
    @Test
    public void refreshReloadsOnlyAPageThatHasFinishedLoading() {
        BrowserActivity activity = open(browse("https://h5.example/page.html"));
        android.webkit.WebViewClient client = shadowOf(activity.browserWebView).getWebViewClient();
        android.view.Menu menu = shadowOf(activity).getOptionsMenu();
        client.onPageStarted(activity.browserWebView, "https://h5.example/page.html", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.performIdentifierAction(menu.getItem(0).getItemId(), 0));
        // While the page is still loading, the action returns true yet no reload is counted.
        assertEquals(0, shadowOf(activity.browserWebView).getReloadInvocations());

        client.onPageFinished(activity.browserWebView, "https://h5.example/page.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.performIdentifierAction(menu.getItem(0).getItemId(), 0));
        assertEquals(1, shadowOf(activity.browserWebView).getReloadInvocations());
        assertFalse(activity.isFinishing());
    }

    /**
     * Error code -2 during a started load makes the error view visible.
     */
    @Test
    public void aFailedLoadShowsTheErrorView() {
        BrowserActivity activity = open(browse("https://h5.example/gone.html"));
        android.webkit.WebViewClient client = shadowOf(activity.browserWebView).getWebViewClient();
        client.onPageStarted(activity.browserWebView, "https://h5.example/gone.html", null);
        client.onReceivedError(activity.browserWebView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://h5.example/gone.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.cunErrorView.isShown());
    }

    /**
     * A download start shows a toast and queues exactly one DownloadManager request.
     */
    @Test
    public void downloadIsHandedToTheDownloadManager() {
        BrowserActivity activity = open(browse("https://h5.example/page.html"));
        activity.onDownloadStart("https://h5.example/file.pdf", "ua", "", "application/pdf", 10);
        assertEquals("文件在后台开始下载中...", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        android.app.DownloadManager manager = (android.app.DownloadManager) activity.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
    }

    /**
     * _overrideUrl holds a JSON array of url and needExit entries; opening the page alone does not
     * close it.
     */
    @Test
    public void anOverriddenUrlWithNeedExitIsNotLoadedAndClosesThePage() {
        BrowserActivity activity = open(browse("https://h5.example/page.html")
                .putExtra("_overrideUrl", "[{\"url\":\"https://h5.example/done.html\",\"needExit\":true}]"));
        assertFalse(activity.isFinishing());
        // A URL matching the entry, even with a query added, is not loaded: page.html stays the
        // last load and the page finishes.
        activity.browserWebView.loadUrl("https://h5.example/done.html?order=1");
        assertEquals("https://h5.example/page.html", shadowOf(activity.browserWebView).getLastLoadedUrl());
        assertTrue(activity.isFinishing());
    }

    /**
     * Back with no history behind the first page finishes the activity.
     */
    @Test
    public void backWithoutHistoryClosesThePage() {
        BrowserActivity activity = open(browse("https://h5.example/page.html"));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
