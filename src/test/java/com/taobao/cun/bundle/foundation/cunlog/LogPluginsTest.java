/*
 * Drives the log bridge plugins the way a page would, through WVPluginManager.call with a stub web
 * view, then reads the newest line recorded by the TLog adapter. Each test checks only that last
 * line right after the call returns, so the plugin must have logged before the assertion runs.
 */
package com.taobao.cun.bundle.foundation.cunlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.IWVWebView;

import com.taobao.tlog.adapter.AdapterForTLog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogPluginsTest {

    /**
     * Stub page whose context is the Robolectric application; its URL is fixed and loadUrl does
     * nothing.
     */
    private final IWVWebView page = new IWVWebView() {
        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public String getUrl() {
            return "https://page.example/a.html";
        }

        @Override
        public void loadUrl(String url) {
        }
    };

    /**
     * Makes a new callback for each call, so the status read afterwards belongs to this call
     * alone; it returns without waiting or draining any looper.
     */
    private WVCallBackContext call(String plugin, String action, String params) {
        WVCallBackContext callback = new WVCallBackContext(page);
        WVPluginManager.call(page, plugin, action, params, callback);
        return callback;
    }

    /**
     * Newest recorded line; with nothing logged, size() - 1 is -1 and get throws
     * IndexOutOfBoundsException.
     */
    private String lastLine() {
        List<String> lines = AdapterForTLog.getLines();
        return lines.get(lines.size() - 1);
    }

    @Test
    public void pageLogCallGoesToTheModuleLog() {
        WVCallBackContext callback = call("CUNWVLogHandler", "warn", "{\"module\":\"shop\",\"point\":\"pay\",\"message\":\"slow\"}");
        assertEquals("success", callback.status);
        // Worked example: action warn with module shop, point pay and message slow gives the
        // letter W, then module.point, a colon and the message.
        assertEquals("W shop.pay: slow", lastLine());
    }

    @Test
    public void pageBehaviorIsLoggedWithItsPageName() {
        WVCallBackContext callback = call("CUNWVBehaviorLogHandler", "pageBehaviorLog", "{\"pageName\":\"Home\",\"spmB\":\"7\"}");
        assertEquals("success", callback.status);
        // The line itself is the assertion message, so a wrong prefix shows the whole line; the
        // page name Home goes into the tag after UserPageBehavior, and the next check finds the
        // params' JSON in the body.
        assertTrue(lastLine(), lastLine().startsWith("D UserPageBehavior.Home: "));
        assertTrue(lastLine().contains("\"pageName\":\"Home\""));
    }
}
