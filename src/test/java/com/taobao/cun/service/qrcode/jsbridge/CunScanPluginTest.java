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
import android.taobao.windvane.webview.IWVWebView;

import com.taobao.cun.service.qrcode.QrCodeActivator;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.BundlePlatform2;
import unnamed.PluginRegistry;
import unnamed.RouteInterceptor;
import unnamed.RouteRequest;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/** The "CUNScan" bridge plugin as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class CunScanPluginTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    private final List<RouteRequest> routes = new ArrayList<RouteRequest>();
    private Activity page;
    private IWVWebView webView;

    @Before
    public void openPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page = Robolectric.buildActivity(Activity.class).setup().get();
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
        BundlePlatform2.addLifecycleListener(new RouteInterceptor() {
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
    public void activatorRegistersPluginAndCodeScanningAlias() {
        final List<String> registered = new ArrayList<String>();
        BundlePlatform2.registerService(PluginRegistry.class, (PluginRegistry) Proxy.newProxyInstance(
                PluginRegistry.class.getClassLoader(), new Class[]{PluginRegistry.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if ("hashCode".equals(method.getName())) {
                            return System.identityHashCode(proxy);
                        }
                        StringBuilder call = new StringBuilder(method.getName());
                        for (Object arg : args) {
                            call.append(' ').append(arg instanceof Class ? ((Class) arg).getSimpleName() : arg);
                        }
                        registered.add(call.toString());
                        return null;
                    }
                }));
        new QrCodeActivator().registerJsBridge();
        assertEquals("registerJsPlugin CUNScan CunScanPlugin", registered.get(0));
        assertEquals("registerAlias ScanService codeScanning CUNScan scan", registered.get(1));
    }

    @Test
    public void scanOpensScanScreenForTheCode() {
        CunScanPlugin plugin = new CunScanPlugin();
        plugin.initialize(page, webView, null);
        WVCallBackContext callback = new WVCallBackContext(webView);

        assertTrue(plugin.execute("scan", "{\"type\":\"512\",\"zoom\":\"20\"}", callback));
        shadowOf(Looper.getMainLooper()).idle();

        RouteRequest scan = routes.get(0);
        assertEquals("home/scancode", scan.path);
        assertEquals("true", scan.params.get("fetchCode"));
        assertEquals("512", scan.params.get("type"));
        assertEquals("20", scan.params.get("zoom"));
        assertEquals(1, scan.activityRequestCode);
    }

    @Test
    public void scanScreenResultGoesBackToThePage() throws Exception {
        CunScanPlugin plugin = new CunScanPlugin();
        plugin.initialize(page, webView, null);
        WVCallBackContext callback = new WVCallBackContext(webView);
        plugin.execute("scan", "{}", callback);

        Intent data = new Intent().putExtra("code", "6901234567892")
                .putExtra("original-type-compat", "PRODUCT")
                .putExtra("basic-type-compat", "barcode")
                .putExtra("source-type-compat", "scan");
        plugin.onActivityResult(1, Activity.RESULT_OK, data);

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

        plugin.onActivityResult(1, Activity.RESULT_CANCELED, null);

        assertEquals("error", callback.status);
    }
}
