/*
 * Drives the CUNScan bridge plugin as a web page would: by name through WVPluginManager, or
 * directly on an initialized CunScanPlugin. Before each test, the camera permission is granted and
 * an Activity is built to serve as the page's context. A RouteInterceptor is also registered; it
 * records each RouteRequest and passes it on unchanged, so tests can read where the plugin sent
 * the user. The scan screen's result comes back through onActivityResult and ends up as the status
 * and result held on the WVCallBackContext.
 */
package com.taobao.cun.service.qrcode.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.IWVWebView;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BundlePlatform;
import unnamed.RouteInterceptor;
import unnamed.RouteRequest;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/** The "CUNScan" bridge plugin as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class CunScanPluginTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    /**
     * openPage's interceptor fills this list in the order requests pass through it; the tests read
     * the first entry.
     */
    private final List<RouteRequest> routes = new ArrayList<RouteRequest>();
    private Activity page;
    private IWVWebView webView;

    @Before
    public void openPage() {
        // CAMERA is granted before the page opens, so every test runs with the permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // The web view reports the page Activity as its context and a fixed page URL, and loadUrl
        // does nothing.
        webView = new IWVWebView() {
            @Override
            public Context getContext() {
                return page;
            }

            @Override
            public String getUrl() {
                return "https://example.com/page.html";
            }

            @Override
            public void loadUrl(String url) {
            }
        };
        // Returning the request unchanged lets routing carry on after it is recorded.
        BundlePlatform.addLifecycleListener(new RouteInterceptor() {
            @Override
            public int getOrder() {
                return ORDER_MIDDLE;
            }

            @Override
            public RouteRequest intercept(RouteRequest rr) {
                routes.add(rr);
                return rr;
            }
        });
    }

    @Test
    public void codeScanningAliasOfThePageReachesTheScanPlugin() {
        WVCallBackContext callback = new WVCallBackContext(webView);

        // The page calls the codeScanning action of ScanService, not CUNScan's scan. call
        // returning true means some plugin took the call.
        assertTrue(WVPluginManager.call(webView, "ScanService", "codeScanning", "{\"type\":\"512\"}", callback));
        // Idling the main looper runs any posted work before routes is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("home/scancode", routes.get(0).path);
        assertEquals("512", routes.get(0).params.get("type"));
    }

    @Test
    public void scanOpensScanScreenForTheCode() {
        CunScanPlugin plugin = new CunScanPlugin();
        plugin.initialize(page, webView, null);
        WVCallBackContext callback = new WVCallBackContext(webView);

        // The JSON values type and zoom must appear as route parameters of the same names, next to
        // fetchCode set to "true".
        assertTrue(plugin.execute("scan", "{\"type\":\"512\",\"zoom\":\"20\"}", callback));
        shadowOf(Looper.getMainLooper()).idle();

        RouteRequest scan = routes.get(0);
        assertEquals("home/scancode", scan.path);
        assertEquals("true", scan.params.get("fetchCode"));
        assertEquals("512", scan.params.get("type"));
        assertEquals("20", scan.params.get("zoom"));
        // onActivityResult is later given this same request code 1 for a result to reach the page,
        // as the next two tests do.
        assertEquals(1, scan.activityRequestCode);
    }

    @Test
    public void scanScreenResultGoesBackToThePage() throws Exception {
        CunScanPlugin plugin = new CunScanPlugin();
        plugin.initialize(page, webView, null);
        WVCallBackContext callback = new WVCallBackContext(webView);
        plugin.execute("scan", "{}", callback);

        // The page must see the code extra as code, basic-type-compat as codeType and
        // original-type-compat as type. source-type-compat is set but not checked.
        Intent data = new Intent().putExtra("code", "6901234567892")
                .putExtra("original-type-compat", "PRODUCT")
                .putExtra("basic-type-compat", "barcode")
                .putExtra("source-type-compat", "scan");
        plugin.onActivityResult(1, Activity.RESULT_OK, data);

        // The callback's result is a JSON text whose "result" object holds the mapped fields.
        assertEquals("success", callback.status);
        JSONObject result = new JSONObject(callback.result).getJSONObject("result");
        assertEquals("6901234567892", result.getString("code"));
        assertEquals("barcode", result.getString("codeType"));
        assertEquals("PRODUCT", result.getString("type"));
    }

    @Test
    public void cancelledScanAnswersError() {
        CunScanPlugin plugin = new CunScanPlugin();
        plugin.initialize(page, webView, null);
        WVCallBackContext callback = new WVCallBackContext(webView);
        plugin.execute("scan", "{}", callback);

        // A cancelled result with no data intent must end in an "error" status.
        plugin.onActivityResult(1, Activity.RESULT_CANCELED, null);

        assertEquals("error", callback.status);
    }
}
