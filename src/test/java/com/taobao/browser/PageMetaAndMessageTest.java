/*
 * Checks two paths between a page and the app. In the first, keys that a registered MetaApi asks
 * for end up in PageMetaParser once the page finishes, and the values that come back through
 * PageMetaCallback are handed to that API. In the second, postMessage and refresh bridge calls
 * become messages delivered to providers registered with BundlePlatform. BrowserFacade keeps the
 * message creator and meta APIs in static state, so noCreator resets both after every test.
 */
package com.taobao.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.PageMetaParser;

import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.bundle.framework.ThreadModeAware;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.FlagEvent;

/**
 * Page meta data reaching the meta APIs, and page messages reaching the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PageMetaAndMessageTest {

    /**
     * Message type the test's creator builds from the posted params; its text is what the listener
     * compares with what the page sent.
     */
    static class Note implements ThreadModeAware {
        final String text;

        Note(String text) {
            this.text = text;
        }

        @Override
        public int getThreadMode() {
            return 2;
        }
    }

    private BrowserActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("myBrowserUrl", "https://h5.example/page.html");
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    private WVCallBackContext call(BrowserActivity activity, String plugin, String action, String params) {
        WVCallBackContext callback = new WVCallBackContext(activity.browserWebView);
        WVPluginManager.call(activity.browserWebView, plugin, action, params, callback);
        shadowOf(Looper.getMainLooper()).idle();
        return callback;
    }

    /**
     * Kept in a field so that noCreator can unregister it after the test.
     */
    private BrowserFacade.MetaApi metaApi;

    @After
    public void noCreator() {
        // The creator and the meta API registrations outlive a single test, so both are cleared
        // here before the next test starts.
        BrowserFacade.setMessageCreator(null);
        BrowserFacade.unregisterMetaApi(metaApi);
    }

    @Test
    public void finishedPageAsksForTheMetaKeysAndTheApiGetsTheValues() {
        final Map<String, String> seen = new HashMap<>();
        metaApi = new BrowserFacade.MetaApi() {
            @Override
            public List<String> getMetaKeys() {
                return Collections.singletonList("share-title");
            }

            @Override
            public boolean onGetMetaInfo(Activity activity, BrowserHybridWebView wv, Map<String, String> properties) {
                // Records every property handed over, and returning true reports the meta as
                // handled.
                seen.putAll(properties);
                return true;
            }
        };
        BrowserFacade.registerMetaApi(metaApi);
        BrowserActivity activity = open();
        // Sending what-code 401 with the page URL to the activity's handler leads the page to add
        // the registered meta keys to PageMetaParser, as the assertion below checks.
        activity.getHandler().obtainMessage(401, "https://h5.example/page.html").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PageMetaParser.getInstance().getMetaKeys().contains("share-title"));

        // what the page's meta script answers
        new PageMetaCallback(activity).onReceiveValue("{\"share-title\":\"Sale\",\"other\":\"\"}");
        // Only the key the API asked for reaches it. The other key, with its empty value, is
        // dropped, leaving a single entry.
        assertEquals(Collections.singletonMap("share-title", "Sale"), seen);
    }

    @Test
    public void postMessageFailsUntilACreatorIsSet() {
        BrowserActivity activity = open();
        // Before a creator is set there is no way to build a message from the params, so
        // postMessage answers error.
        assertEquals("error", call(activity, "CommonService", "postMessage", "{\"k\":1}").status);

        final List<String> posted = new ArrayList<>();
        BundlePlatform.registerProvider(Note.class, new MessageListener<Note>() {
            @Override
            public void onMessage(Note event) {
                posted.add(event.text);
            }
        });
        BrowserFacade.setMessageCreator(new BrowserFacade.MessageCreator() {
            @Override
            public ThreadModeAware createMessage(String msg) {
                return new Note(msg);
            }
        });
        // Under the CUNBase name the same postMessage succeeds once a creator exists, and the
        // params string becomes the Note text unchanged.
        assertEquals("success", call(activity, "CUNBase", "postMessage", "{\"k\":1}").status);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("{\"k\":1}"), posted);
    }

    @Test
    public void refreshEventsReachTheApp() {
        BrowserActivity activity = open();
        final List<Boolean> flags = new ArrayList<>();
        BundlePlatform.registerProvider(FlagEvent.class, new MessageListener<FlagEvent>() {
            @Override
            public void onMessage(FlagEvent event) {
                flags.add(event.flag);
            }
        });
        // refreshsuccess and refreshfail on the action plugin each post a FlagEvent, with flag
        // true and false respectively, in call order.
        call(activity, "action", "refreshsuccess", "");
        call(activity, "action", "refreshfail", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList(true, false), flags);
    }
}
