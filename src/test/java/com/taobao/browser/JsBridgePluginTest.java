/*
 * Drives the bridge plugins through WVPluginManager.call with the open page's web view, the same
 * entry a page's bridge call uses, and checks each call's effect on the callback, the activity and
 * the app. Each test starts from a BrowserActivity that openPage builds with a URL extra. call()
 * pairs a new WVCallBackContext with that web view and drains the main looper, so work posted to
 * the main thread has finished before the assertions read status and result. Some actions are
 * reached under more than one plugin name, such as setTitle under both CUNUI and UIService.
 */
package com.taobao.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.config.WVConfigManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import unnamed.BundlePlatform;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * The bridge plugins that the H5 bundle registers at start, called the way a page's window.WindVane.call
 * reaches them: through the container's call entry, with the page's web view.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgePluginTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    /**
     * Page under test, rebuilt by openPage for each test; its browserWebView is the view every
     * bridge call is made with.
     */
    private BrowserActivity activity;

    @Before
    public void openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
        // The URL goes in the myBrowserUrl extra, the same key the route test expects on the next
        // page's intent.
        intent.putExtra("myBrowserUrl", "https://h5.example/page.html");
        // setup() takes the activity through create, start and resume, so the web view exists
        // before any bridge call.
        activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    /**
     * Makes one bridge call and returns its callback once the main looper is idle, so status and
     * result include replies posted to the main thread. The boolean that WVPluginManager.call
     * returns is ignored here; everyRegisteredActionIsReached checks it instead.
     */
    private WVCallBackContext call(String plugin, String action, String params) {
        WVCallBackContext callback = new WVCallBackContext(activity.browserWebView);
        WVPluginManager.call(activity.browserWebView, plugin, action, params, callback);
        shadowOf(Looper.getMainLooper()).idle();
        return callback;
    }

    @Test
    public void nativeBackBroadcastsTheResultAndClosesThePage() {
        // nativeBack takes its params as plain text rather than JSON, and that same text comes
        // back as the broadcast's result extra.
        WVCallBackContext callback = call("WVNative", "nativeBack", "picked");
        assertEquals("success", callback.status);
        assertTrue(activity.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast is read, so broadcasts the app sent earlier do not affect the
        // check.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("Broadcast_Activity", last.getAction());
        assertEquals("picked", last.getStringExtra("result"));
    }

    @Test
    public void setTitleThroughItsAliasSetsThePageTitle() {
        WVCallBackContext callback = call("CUNUI", "setTitle", "{\"title\":\"Orders\"}");
        assertEquals("success", callback.status);
        assertEquals("Orders", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void emptyTitleIsRefused() {
        // A title made only of spaces counts as empty. It is refused with code 10000 inside the
        // JSON result instead of clearing the title.
        WVCallBackContext callback = call("UIService", "setTitle", "{\"title\":\"  \"}");
        assertEquals("error", callback.status);
        assertEquals("10000", JSONObject.parseObject(callback.result).getString("code"));
    }

    @Test
    public void routeOpenPageOpensTheRouteAndMayCloseThePage() {
        // The webview path starts another BrowserActivity with the url in myBrowserUrl, and
        // destroySelf true makes the current page finish as well.
        WVCallBackContext callback = call("CUNRoute", "openPage",
                "{\"path\":\"webview\",\"param\":{\"url\":\"https://h5.example/next.html\",\"destroySelf\":true}}");
        assertEquals("success", callback.status);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/next.html", next.getStringExtra("myBrowserUrl"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buyBridgeSetInfoReturnsTheDataToTheOpener() {
        // The params string is handed back unchanged as the data extra with result code 1, and the
        // page finishes; the callback itself is not checked.
        call("BuyBridgeComponent", "setInfo", "{\"order\":\"42\"}");
        ShadowActivity page = shadowOf(activity);
        assertEquals(1, page.getResultCode());
        assertEquals("{\"order\":\"42\"}", page.getResultIntent().getStringExtra("data"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cookieBlackListGoesToTheContainerConfig() {
        WVCallBackContext callback = call("CUNBase", "setCookieBlackList", "{\"blackList\":\"a.example\"}");
        assertEquals("success", callback.status);
        // The blackList value lands under cookie_black_list in the values map of the config object
        // that WVConfigManager.a() returns.
        assertEquals("a.example", WVConfigManager.a().values.get("cookie_black_list"));
    }

    @Test
    public void appInstalledCheckAnswersNotInstalledForAnUnknownPackage() {
        // The action name must match the registered spelling exactly. An unknown package answers
        // install as the string 0 inside the result JSON, and the result doubles as the assertion
        // message so a failure shows it.
        WVCallBackContext callback = call("CUNCommonHandler", "isAPPInsalled", "{\"packageName\":\"com.example.none\"}");
        assertTrue(callback.result, callback.result.contains("\"install\":\"0\""));
    }

    @Test
    public void everyRegisteredActionIsReached() {
        // Each row holds a plugin name, an action and the params passed with it.
        String[][] calls = {
                {"UT", "action", "{}"}, {"WVUI", "showLoadingBox", "{}"}, {"WVUI", "hideLoadingBox", "{}"},
                {"CUNBase", "getIpAddress", "{}"}, {"CUNWVConfig", "getOrangeConfig", "{\"key\":\"k\"}"},
                {"CUNBase", "getNetworkInfo", "{}"}, {"CUNBase", "networkListener", "{}"},
                {"CUNBase", "getClientInfo", "{}"}, {"SMSService", "sendSMS", "{\"phone\":\"10086\",\"content\":\"hi\"}"},
                {"CommonService", "setDisappearIntercept", "{\"disappearIntercept\":true}"},
                {"CUNUI", "showDateTimePicker", "{\"dateStyle\":1}"}, {"CUNUI", "showSingleSelect", "{\"items\":[\"a\"]}"},
                {"UIService", "showToast", "{\"message\":\"hi\"}"}, {"CUNUI", "showItemsDialog", "{\"items\":[\"a\"]}"},
                {"CUNUI", "alert", "{\"message\":\"m\"}"}, {"CUNUI", "confirm", "{\"message\":\"m\"}"},
                {"UIService", "setRightBarButton", "{\"title\":\"Go\"}"}, {"CUNUI", "showDatePicker", "{}"},
                {"CUNUI", "changeStatusBarColor", "{\"color\":\"#FF0000\"}"}, {"UIService", "backHistory", "{}"},
                {"CUNCommonHandler", "handleOpenURL", "{\"packageName\":\"com.example.none\"}"},
                {"CUNCommonHandler", "checkAPPInsalledAndOpen", "{\"packageName\":\"com.example.none\"}"},
                {"CUNContact", "addContact", "{\"contactInfo\":{\"name\":\"Li\",\"mobile\":\"139\"}}"},
                {"CUNContextRouteInfo", "getContextParameter", ""}, {"CUNContextRouteInfo", "setCurrentContextParameter", "{}"},
                {"WVAudioRecord", "check", "{}"}, {"WVAudioRecord", "deleteLocal", "{\"path\":\"/none\"}"},
                {"WVAudioRecord", "record", "{}"}, {"WVWindow", "openWindow", "{\"url\":\"https://h5.example/w\"}"},
                {"UIService", "back2Index", "{}"}, {"UIService", "back", "{}"},
        };
        List<String> missed = new java.util.ArrayList<>();
        for (String[] c : calls) {
            WVCallBackContext callback = new WVCallBackContext(activity.browserWebView);
            // A false return from WVPluginManager.call means that plugin and action pair was not
            // reached. Misses are collected rather than asserted at once, so a single failure
            // lists every unreached pair.
            if (!WVPluginManager.call(activity.browserWebView, c[0], c[1], c[2], callback)) {
                missed.add(c[0] + "." + c[1]);
            }
        }
        // The looper is drained once, after all calls, so work the calls posted to the main thread
        // runs before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Collections.emptyList(), missed);
    }

    @Test
    public void dateTimePickerWithoutAStyleAnswersThePickedDate() {
        // With no dateStyle given, the picker opens with the passed date preselected.
        WVCallBackContext callback = call("CUNUI", "showDateTimePicker", "{\"date\":\"2026-03-04 05:06\"}");
        android.widget.PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Tapping the picker's confirm button is what sends the answer, which carries the date in
        // the same format it was passed in.
        picker.getContentView().findViewById(com.taobao.cun.ui.ResourceIds.Ids.cun_date_time_picker_confirm).performClick();
        assertEquals("success", callback.status);
        assertTrue(callback.result.contains("2026-03-04 05:06"));
    }

    @Test
    public void unknownPluginIsAnsweredWithNoHandler() {
        // A plugin name with no registration answers error, and its result is the bare
        // HY_NO_HANDLER text rather than JSON.
        WVCallBackContext callback = call("NoSuchPlugin", "run", "{}");
        assertEquals("error", callback.status);
        assertEquals("HY_NO_HANDLER", callback.result);
    }
}
