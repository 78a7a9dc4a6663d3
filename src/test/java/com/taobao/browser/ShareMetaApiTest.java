/*
 * Opens a page, signals page-finished through the web view's client, then feeds meta JSON through
 * PageMetaCallback. The tests check that ShareMetaProvider adds a share item to the options menu
 * only when the enable meta is present, and that tapping the item starts ShareEntryActivity with a
 * ShareContent built from the page's meta and URL.
 */
package com.taobao.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.webview.PageMetaParser;
import android.view.Menu;

import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.pattern.activity.ShareEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ShareMetaProvider;

/**
 * The H5 bundle registers {@link ShareMetaProvider} with the browser at the app's start: a page whose meta
 * enables sharing gets a share item once the page has finished loading, which opens the share panel with the page's meta.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareMetaApiTest {

    /**
     * Builds a fresh activity on each call and calls onPageFinished directly, which is the step
     * that registers the share meta keys. The looper is drained so the page-finished work has run
     * before the activity is returned.
     */
    private BrowserActivity openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("myBrowserUrl", "https://h5.example/page.html");
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // the page finished loading, as the web view tells its client
        shadowOf(activity.browserWebView).getWebViewClient().onPageFinished(activity.browserWebView, "https://h5.example/page.html");
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Hands the JSON to the page as its meta script's answer, then drains the looper so menu
     * changes caused by that answer are visible to the caller.
     */
    private void pageMeta(BrowserActivity activity, String json) {
        // what the page's meta script answers
        new PageMetaCallback(activity).onReceiveValue(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void finishedPageAsksForTheShareMetaKeys() {
        openPage();
        assertTrue(PageMetaParser.getInstance().getMetaKeys().contains("WV.Meta.Share.Enable"));
        assertTrue(PageMetaParser.getInstance().getMetaKeys().contains("WV.Meta.Share.Url"));
    }

    @Test
    public void shareItemOpensTheSharePanelWithThePageMeta() {
        BrowserActivity activity = openPage();
        pageMeta(activity, "{\"WV.Meta.Share.Enable\":\"true\",\"WV.Meta.Share.Title\":\"Sale\","
                + "\"WV.Meta.Share.Text\":\"All half price\",\"WV.Meta.Share.Image\":\"https://h5.example/a.png\"}");
        Menu menu = shadowOf(activity).getOptionsMenu();
        // The share item is the last menu entry and has an icon.
        assertNotNull(menu.getItem(menu.size() - 1).getIcon());
        // the toolbar menu item the page got, tapped
        ((android.support.v7.view.menu.MenuItemImpl) menu.getItem(menu.size() - 1)).invoke();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareEntryActivity.class.getName(), started.getComponent().getClassName());
        ShareContent content = started.getParcelableExtra("shareContent");
        assertEquals("Sale", content.title);
        assertEquals("All half price", content.content);
        // Title and text come from the Title and Text metas. With no Share.Url meta given, the url
        // inside requestParams' requestMap is the page's own URL.
        assertEquals("https://h5.example/page.html", ((java.util.Map<?, ?>) content.requestParams.get("requestMap")).get("url"));
    }

    @Test
    public void withoutTheEnableMetaNoShareItemIsAdded() {
        BrowserActivity activity = openPage();
        // Menu size is read before the meta arrives, so the comparison counts only items the meta
        // adds. A Title meta on its own adds none and starts nothing.
        int before = shadowOf(activity).getOptionsMenu().size();
        pageMeta(activity, "{\"WV.Meta.Share.Title\":\"Sale\"}");
        assertEquals(before, shadowOf(activity).getOptionsMenu().size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
