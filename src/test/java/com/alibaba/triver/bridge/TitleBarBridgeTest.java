/*
 * Calls the title-bar bridge actions on the opened container's active page and checks their effect
 * on the bar's views. bar unwraps the page's TriverTitleBar to the PriTitleBar inside it, whose
 * content view holds the title view, the attention text and the menu action. call wraps a bridge
 * call and returns its last answer. The tests cover hiding and showing the navigator bar and the
 * global menu, the status-bar height, refusal of an unparseable back-button colour, and the follow
 * toggle that changeFavorStatus updates.
 */
package com.alibaba.triver.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.RVViewFactory;
import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.app.TriverAppContext;
import com.alibaba.triver.content.TriverTitleBar;
import com.alibaba.triver.impl.TriverViewFactory;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.impl.PageLoadProxyImpl;
import com.alibaba.triver.kit.widget.PriTitleBar;
import com.alibaba.triver.kit.widget.TRiverTitleView;
import com.alibaba.triver.kit.widget.action.MoreAction;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * The title-bar APIs (TitleBarBridge, a line of TriverManifest) called from a page whose title bar the
 * container made through its view factory: a TriverTitleBar over the bar the page loader
 * (PageLoadProxyImpl) builds for a private-area app (PriTitleBar).
 */
@RunWith(RobolectricTestRunner.class)
public class TitleBarBridgeTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private CunMiniProgramActivity container;

    @Before
    public void setUp() {
        container = MiniAppBridge.open();
    }

    private PriTitleBar bar() {
        Page page = container.getApp().getActivePage();
        // Both casts assume the page's title bar is a TriverTitleBar wrapping a PriTitleBar; any
        // other bar fails here with a ClassCastException.
        return (PriTitleBar) ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
    }

    private JSONObject call(String action, Object... params) {
        return MiniAppBridge.call(container, action, MiniAppBridge.params(params)).last();
    }

    @Test
    public void hideAndShowNavigatorBarChangeTheBarsVisibility() {
        // The view is found once and re-read after each call, which shows that both calls toggle
        // the visibility of that same view instance.
        TRiverTitleView view = bar().getContentView().findViewById(R.id.triver_title_bar_view);

        assertTrue(call("hideNavigatorBar").getBooleanValue("success"));
        assertEquals(View.GONE, view.getVisibility());

        assertTrue(call("showNavigatorBar").getBooleanValue("success"));
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void hideAndShowGlobalMenuChangeTheMenusVisibility() {
        // the more button the bar shows for the menu
        View more = ((MoreAction) bar().getAction(IMenuAction.class)).createView(bar().getContentView().getContext());

        // The view created just above is checked after each call, so the test relies on the action
        // keeping that view and changing its visibility.
        assertTrue(call("hideGlobalMenu").getBooleanValue("success"));
        assertEquals(View.GONE, more.getVisibility());

        assertTrue(call("showGlobalMenu").getBooleanValue("success"));
        assertEquals(View.VISIBLE, more.getVisibility());
    }

    @Test
    public void getStatusBarHeightAnswersTheHeight() {
        // the app context the container keeps for the app answers the height
        JSONObject answer = call("getStatusBarHeight");
        // The test asserts no exact value, only that data is above zero; the answer's JSON string
        // is the failure message.
        assertTrue(answer.toJSONString(), answer.getIntValue("data") > 0);
    }

    @Test
    public void aBackButtonColourThatDoesNotParseIsRefused() {
        JSONObject refused = call("setBackButton", "color", "not-a-colour");
        // getBooleanValue gives false both for success false and for a missing key, so either one
        // counts as a refusal here.
        assertFalse(refused.toJSONString(), refused.getBooleanValue("success"));

        assertTrue(call("setBackButton", "color", "#00ff00").getBooleanValue("success"));
    }

    @Test
    public void registerFavorEventAddsTheFollowToggleWhoseStatusThePageSets() {
        assertTrue(call("registerFavorEvent", "event", "favor").getBooleanValue("success"));

        // The attention text is looked up after registerFavorEvent, and the same view is expected
        // to show the changed status after changeFavorStatus.
        TextView text = bar().getContentView().findViewById(R.id.attentionTxt);
        assertEquals("关注", text.getText().toString());
        assertTrue(call("changeFavorStatus", "status", true).getBooleanValue("success"));
        assertEquals("已关注", text.getText().toString());
    }
}
