/*
 * Runs the Weex page screen, its popup and its list-item view against pages served over HTTP or
 * read from a temp file. Network tests point the JVM http proxy properties at a local port: either
 * a small HttpServer that returns a fixed bundle, or a port opened and closed so connections fail.
 * Page lifecycle events reach the test through BundlePlatform handlers keyed by page URL and event
 * name. Popup tests push the screen on ActivityStack by hand and remove it at the end. errorView
 * searches the view tree for the error view, whose visibility shows whether loading failed.
 */
package com.taobao.cun.bundle.foundation.cunweex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.cun.bundle.framework.Callback;
import com.taobao.cun.ui.errorview.CunErrorView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import unnamed.BundlePlatform;

/**
 * The Weex page screen: its page fragment and its page events.
 */
@RunWith(RobolectricTestRunner.class)
public class CunWeexMainActivityTest {

    /**
     * The page address without its query. Screen intents add ?wh_weex=true, while the event
     * handler keys use this bare form.
     */
    private static final String PAGE = "http://market.example/app/page";

    /** This machine's web proxy: the app's page requests go to the local port. */
    private static void proxyTo(int port) {
        // These are JVM-wide system properties read by the standard URL connection code, so they
        // stay set until noProxy clears them.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void noProxy() {
        // Runs after each test, so a proxy set by one test cannot reach the next.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void screenShowsThePageInItsRootAndSendsItsPageEvents() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server address and
        // handed to proxyTo.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/app/page", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] bundle = "// weex page".getBytes("UTF-8");
                // The exact byte length is sent as the response length. The body must equal the
                // template the fragment later reports.
                exchange.sendResponseHeaders(200, bundle.length);
                exchange.getResponseBody().write(bundle);
                exchange.close();
            }
        });
        server.start();
        proxyTo(server.getAddress().getPort());
        final List<String> events = new ArrayList<String>();
        for (final String event : new String[]{"create", "appear", "hide", "destroy"}) {
            // Each handler key is the bare page URL, then ##, the event name and ## again, for
            // example PAGE##create##. Each handler records only its own event name, so the list
            // shows which events fired and in what order.
            BundlePlatform.registerHandler(PAGE + "##" + event + "##", new Callback() {
                @Override
                public void onEvent(String instance) {
                    events.add(event);
                }
            });
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CunWeexMainActivity.class)
                .setData(Uri.parse(PAGE + "?wh_weex=true"));
        ActivityController<CunWeexMainActivity> screen =
                Robolectric.buildActivity(CunWeexMainActivity.class, intent).setup();
        // Runs posted main-thread work so the page load finishes before the fragment is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment is looked up with its class name as the tag.
        WeexPageFragment fragment = (WeexPageFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag(WeexPageFragment.class.getName());
        assertNotNull(fragment);
        assertEquals(PAGE + "?wh_weex=true", fragment.getRenderUrl());
        ViewGroup root = (ViewGroup) screen.get().findViewById(R.id.root_layout);
        assertTrue(root.getChildCount() > 0);
        assertNotNull(fragment.getWXSDKInstance().W());
        assertEquals("// weex page", fragment.getWXSDKInstance().getTemplate());
        // the page's error view waits hidden: no lone feedback button on a page that rendered
        assertEquals(View.GONE, errorView(root).getVisibility());

        // Pausing, stopping and destroying the screen must fire hide and destroy after create and
        // appear, in exactly this order.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("create", "appear", "hide", "destroy"), events);
        server.stop(0);
    }

    @Test
    public void unreachablePageShowsTheErrorView() throws Exception {
        // Binds a free port and closes it at once, so the proxy points at a port with nothing
        // listening and the page request fails.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        proxyTo(closed.getLocalPort());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CunWeexMainActivity.class)
                .setData(Uri.parse(PAGE + "?wh_weex=true"));
        CunWeexMainActivity screen = Robolectric.buildActivity(CunWeexMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, errorView(screen.findViewById(R.id.root_layout)).getVisibility());
    }

    @Test
    public void pageOffTheWhitelistLeavesForTheWebContainer() {
        // The test is skipped when the debug run flag is set, so this expectation holds only for
        // non-debug runs.
        org.junit.Assume.assumeTrue(!unnamed.RuntimeConfig.isDebugRunning());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CunWeexMainActivity.class)
                .setData(Uri.parse("https://elsewhere.test/page?wh_weex=true"));
        // Only create runs. A URL whose host is off the allowed list must make the screen finish
        // at once, without adding a page fragment.
        CunWeexMainActivity screen = Robolectric.buildActivity(CunWeexMainActivity.class, intent).create().get();
        assertTrue(screen.isFinishing());
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag(WeexPageFragment.class.getName()));
    }

    @Test
    public void serviceOpenUrlShowsThePageAsAPopupOverTheTopScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CunWeexMainActivity.class)
                .setData(Uri.parse(PAGE + "?wh_weex=true"));
        CunWeexMainActivity screen = Robolectric.buildActivity(CunWeexMainActivity.class, intent).setup().get();
        // The app's activity lifecycle handler keeps this stack; here the screen is put on top by hand.
        unnamed.ActivityStack.push(screen);

        // openUrl takes a page URL and a JSON string of page parameters. The popup is then looked
        // for on the pushed screen's platform fragment manager, and its builder must keep both
        // strings unchanged.
        BundlePlatform.getService(CunWeexService.class).openUrl(
                "https://market.example/app/popup?wh_weex=true", "{\"code\":\"1\"}");
        shadowOf(Looper.getMainLooper()).idle();

        com.taobao.cun.bundle.foundation.cunweex.dialog.CunWeexPopupDialog popup =
                (com.taobao.cun.bundle.foundation.cunweex.dialog.CunWeexPopupDialog) screen.getFragmentManager()
                        .findFragmentByTag("CunWeexPopupDialog");
        assertNotNull(popup);
        assertEquals("https://market.example/app/popup?wh_weex=true", popup.builder.getUrl());
        assertEquals("{\"code\":\"1\"}", popup.builder.getJsParams());
        // Removes the screen so the shared stack does not carry it into later tests.
        unnamed.ActivityStack.remove(screen);
    }

    @Test
    public void popupWhosePageCannotLoadShowsItsRetryView() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        proxyTo(closed.getLocalPort());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CunWeexMainActivity.class)
                .setData(Uri.parse(PAGE + "?wh_weex=true"));
        CunWeexMainActivity screen = Robolectric.buildActivity(CunWeexMainActivity.class, intent).setup().get();
        unnamed.ActivityStack.push(screen);

        // With the proxy pointing at the closed port, the popup's load fails. After idling, its
        // progress view must be gone and its error view shown.
        BundlePlatform.getService(CunWeexService.class).openUrl("http://market.example/app/popup?wh_weex=true", "{}");
        shadowOf(Looper.getMainLooper()).idle();

        android.app.DialogFragment popup = (android.app.DialogFragment) screen.getFragmentManager()
                .findFragmentByTag("CunWeexPopupDialog");
        assertEquals(View.GONE, popup.getView().findViewById(R.id.cun_weex_view_dialog_progress).getVisibility());
        assertEquals(View.VISIBLE, popup.getView().findViewById(R.id.cun_weex_view_dialog_error).getVisibility());
        unnamed.ActivityStack.remove(screen);
    }

    @Test
    public void weexItemOfADynamicListLoadsItsBundleIntoAWeexView() throws Exception {
        java.io.File bundle = java.io.File.createTempFile("page", ".js");
        java.io.FileWriter out = new java.io.FileWriter(bundle);
        out.write("// weex page");
        out.close();
        // The dynamic list engine hands out the holder registered under weex. createView builds
        // the item view, and bindData loads the targetUrl from the item content.
        com.taobao.cun.ui.dynamic.ComponentEngine.ComponentHolder holder =
                com.taobao.cun.ui.dynamic.ComponentEngine.getHolder("weex");
        com.taobao.cun.bundle.foundation.cunweex.view.CunWeexViewHolder item =
                (com.taobao.cun.bundle.foundation.cunweex.view.CunWeexViewHolder)
                        holder.createView(RuntimeEnvironment.getApplication());
        com.taobao.cun.ui.dynamic.data.DynamicItemData data = new com.taobao.cun.ui.dynamic.data.DynamicItemData();
        data.style = new com.taobao.cun.ui.dynamic.data.DynamicItemData.Style();
        data.content = new com.alibaba.fastjson.JSONObject();
        // A file URL to the temp bundle keeps this test off the network.
        data.content.put("targetUrl", "file://" + bundle.getPath());

        holder.bindData(item, data, "home", 0, "");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("// weex page", item.getCunWeexView().getWxsdkInstance().getTemplate());
        assertEquals(android.view.View.VISIBLE, item.getCunWeexView().getVisibility());
    }

    @Test
    public void reloadOfAWeexItemShowsOnlyTheNewPage() throws Exception {
        java.io.File bundle = java.io.File.createTempFile("page", ".js");
        java.nio.file.Files.write(bundle.toPath(), "// weex page".getBytes());
        com.taobao.cun.bundle.foundation.cunweex.view.CunWeexViewHolder item =
                (com.taobao.cun.bundle.foundation.cunweex.view.CunWeexViewHolder)
                        com.taobao.cun.ui.dynamic.ComponentEngine.getHolder("weex").createView(RuntimeEnvironment.getApplication());
        // Loads the file URL straight on the item, without bindData.
        item.loadUrl("file://" + bundle.getPath());
        shadowOf(Looper.getMainLooper()).idle();

        // Clicking the error view reloads the page. Afterwards the Weex view must hold exactly one
        // child, the object returned by W() on the current instance, so no view from the earlier
        // load is left beside it.
        item.findViewById(R.id.cun_weex_view_holder_error).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, item.getCunWeexView().getChildCount());
        assertTrue(item.getCunWeexView().getChildAt(0) == item.getCunWeexView().getWxsdkInstance().W());
    }

    /**
     * Depth-first search of the view tree. It returns the view itself if it is a CunErrorView,
     * otherwise the first match among its children in order, or null when none is found. A view
     * that is not a ViewGroup ends the loop at once.
     */
    private static CunErrorView errorView(View view) {
        if (view instanceof CunErrorView) {
            return (CunErrorView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CunErrorView found = errorView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
