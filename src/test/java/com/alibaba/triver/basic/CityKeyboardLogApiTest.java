/*
 * Calls chooseCity, hideKeyboard and remoteLog on an open container. chooseCity answers only after
 * the user acts on its dialog. Its tests therefore keep the call's Answers, work the dialog
 * through ShadowDialog, idle the main looper and then read the last answer. remoteLog is checked
 * both by its own answer and by the last line that logs() returns.
 */
package com.alibaba.triver.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.basic.city.ChooseCityBridgeExtension;
import com.alibaba.triver.basic.keyboard.KeyboardBridgeExtension;
import com.alibaba.triver.basic.remotelog.RemoteLogBridgeExtension;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/** chooseCity, hideKeyboard and remoteLog of TriverManifest, called from a mini program's page. */
@RunWith(RobolectricTestRunner.class)
public class CityKeyboardLogApiTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private CunMiniProgramActivity container;

    @Before
    public void setUp() {
        container = MiniAppBridge.open();
    }

    @Test
    public void chooseCityAnswersTheTappedCityWithItsAdCode() {
        // Hot cities and cities are separate lists, with one entry each here.
        MiniAppBridge.Answers answers = MiniAppBridge.call(container, "chooseCity", MiniAppBridge.params(
                "hotCities", JSONArray.parseArray("[{\"city\":\"杭州\",\"adCode\":\"330100\"}]"),
                "cities", JSONArray.parseArray("[{\"city\":\"宁波\",\"adCode\":\"330200\"}]")));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists both lists: the hot city at index 0, then the entry from cities.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        // Item 1 is the entry from cities, after the one hot city, so the answer is 宁波 with adCode
        // 330200.
        shadowOf(dialog).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("宁波", answers.last().getString("city"));
        assertEquals("330200", answers.last().getString("adCode"));
    }

    @Test
    public void chooseCityWithoutCitiesIsInvalidAndClosingIsACancel() {
        // With no city list the call answers error 2 at once.
        assertEquals(Integer.valueOf(2), MiniAppBridge.call(container, "chooseCity", new JSONObject()).last().get("error"));

        MiniAppBridge.Answers answers = MiniAppBridge.call(container, "chooseCity", MiniAppBridge.params(
                "cities", JSONArray.parseArray("[{\"city\":\"宁波\",\"adCode\":\"330200\"}]")));
        // Cancelling the dialog ends the call with error 11.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(11), answers.last().get("error"));
    }

    @Test
    public void hideKeyboardAnswersSuccess() {
        // hideKeyboard needs no parameters and answers success here with no keyboard showing.
        assertEquals(Boolean.TRUE, MiniAppBridge.call(container, "hideKeyboard", new JSONObject()).last().get("success"));
    }

    @Test
    public void remoteLogGoesToTheMonitorUnderTheBizType() {
        // All four values reach the logged line: the level as WMLogLevelWarn, then bizType, the
        // word event and seedId, with param after them.
        JSONObject answer = MiniAppBridge.call(container, "remoteLog", MiniAppBridge.params(
                "bizType", "shop", "seedId", "clickBuy", "param", "sku=A1", "logLevel", "warn")).last();

        assertEquals(Boolean.TRUE, answer.get("success"));
        // the app's monitor (RVMonitorProxyImpl) hands it to the remote log, kept by the log SDK stand-in
        List<String> lines = com.taobao.weaver.log.a.logs();
        // Only the newest line is checked, so lines logged while opening the container do not
        // matter.
        String last = lines.get(lines.size() - 1);
        assertTrue(last, last.startsWith("WMLogLevelWarn shop event clickBuy") && last.contains("sku=A1"));
        // An empty request is answered with error 2.
        assertEquals(Integer.valueOf(2), MiniAppBridge.call(container, "remoteLog", new JSONObject()).last().get("error"));
    }
}
