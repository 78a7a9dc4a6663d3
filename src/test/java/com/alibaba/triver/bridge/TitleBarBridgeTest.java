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
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.impl.PageLoadProxyImpl;
import com.alibaba.triver.kit.widget.PriTitleBar;
import com.alibaba.triver.kit.widget.TRiverTitleView;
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

    /** The page loader for a private-area app: it builds a PriTitleBar (other tests name it). */
    static class PriPageLoader extends PageLoadProxyImpl {
    }

    @Before
    public void setUp() {
        // TriverManifest's view factory and page loader lines
        RVProxy.set(RVViewFactory.class, new TriverViewFactory());
        RVProxy.set(IPageLoadProxy.class, new PriPageLoader());
        container = MiniAppBridge.open(BridgeExtensionManifest.make(TitleBarBridge.class));
    }

    @After
    public void tearDown() {
        RVProxy.set(RVViewFactory.class, null);
        RVProxy.set(IPageLoadProxy.class, null);
    }

    private PriTitleBar bar() {
        Page page = container.getApp().getActivePage();
        return (PriTitleBar) ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
    }

    private JSONObject call(String action, Object... params) {
        return MiniAppBridge.call(container, action, MiniAppBridge.params(params)).last();
    }

    @Test
    public void setNavigationBarStyleShowsTheTitleAndTheBackgroundColour() {
        JSONObject answer = call("setNavigationBarStyle", "title", "Shop", "backgroundColor", "#ff0000");

        assertTrue(answer.toJSONString(), answer.getBooleanValue("success"));
        TextView title = bar().getContentView().findViewById(R.id.tvTitle);
        assertEquals("Shop", title.getText().toString());
        assertEquals(0xffff0000, bar().getBackgroundColor());
    }

    @Test
    public void hideAndShowNavigatorBarChangeTheBarsVisibility() {
        TRiverTitleView view = bar().getContentView().findViewById(R.id.triver_title_bar_view);

        assertTrue(call("hideNavigatorBar").getBooleanValue("success"));
        assertEquals(View.GONE, view.getVisibility());

        assertTrue(call("showNavigatorBar").getBooleanValue("success"));
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void hideBackHomeHidesTheHomeBadgeOfASubPage() {
        ((AppNode) container.getApp()).pushPage("pages/detail/index", new android.os.Bundle());
        View badge = bar().getContentView().findViewById(R.id.btnHomeBg);
        assertNotNull(badge);

        assertTrue(call("hideBackHome").getBooleanValue("success"));
        assertEquals(View.GONE, ((View) badge.getParent()).getVisibility());
    }

    @Test
    public void getStatusBarHeightAnswersTheHeight() {
        // the app context the container keeps for the app answers the height
        JSONObject answer = call("getStatusBarHeight");
        assertTrue(answer.toJSONString(), answer.getIntValue("data") > 0);
    }

    @Test
    public void theBackButtonFinishesTheScreen() {
        View back = ((View) bar().getContentView().findViewById(R.id.left_panel));
        ((android.view.ViewGroup) back).getChildAt(0).performClick();
        assertTrue(container.isFinishing());
    }

    @Test
    public void theMoreButtonOpensTheMenuWithShareAndAbout() {
        assertTrue(call("showGlobalMenu").getBooleanValue("success"));

        android.view.ViewGroup right = bar().getContentView().findViewById(R.id.right_panel);
        right.getChildAt(right.getChildCount() - 1).performClick();

        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        android.view.ViewGroup items = menu.getContentView().findViewById(R.id.common_menu_container);
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            titles.add(((TextView) items.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        assertTrue(titles.toString(), titles.contains("分享") && titles.contains("关于"));
    }

    @Test
    public void aBackButtonColourThatDoesNotParseIsRefused() {
        JSONObject refused = call("setBackButton", "color", "not-a-colour");
        assertFalse(refused.toJSONString(), refused.getBooleanValue("success"));

        assertTrue(call("setBackButton", "color", "#00ff00").getBooleanValue("success"));
    }

    @Test
    public void registerFavorEventAddsTheFollowToggleWhoseStatusThePageSets() {
        assertTrue(call("registerFavorEvent", "event", "favor").getBooleanValue("success"));

        TextView text = bar().getContentView().findViewById(R.id.attentionTxt);
        assertEquals("关注", text.getText().toString());
        assertTrue(call("changeFavorStatus", "status", true).getBooleanValue("success"));
        assertEquals("已关注", text.getText().toString());
    }
}
