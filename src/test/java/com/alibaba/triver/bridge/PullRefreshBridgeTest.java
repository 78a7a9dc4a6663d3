/*
 * Checks the pull-down refresh bridge actions on pages pushed into the opened app. openPage pushes
 * pages/list/index with pullRefresh as given and canPullDown true, then returns child 0 of the
 * active page container's view as the refresh layout. call wraps a bridge call and returns its
 * last answer. The tests cover starting and restoring a refresh, the refusal on a page without
 * pullRefresh, the colour and text style of the pulled area, and setCanPullDown ending a running
 * refresh.
 */
package com.alibaba.triver.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.ui.PageContainer;
import com.alibaba.ariver.app.api.ui.RVViewFactory;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.impl.TriverViewFactory;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.triver_render.view.refresh.RefreshHeader;
import com.alibaba.triver.triver_render.view.refresh.TriverSwipeRefreshLayout;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.alibaba.cun.superb.SignedIn;
import org.junit.Rule;

/**
 * The pull-down refresh APIs (TriverPullRefreshBridgeExtension, a line of TriverManifest) on a page
 * whose container the view factory made (TriverPageContainer).
 */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshBridgeTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private CunMiniProgramActivity container;

    @Before
    public void setUp() {
        container = MiniAppBridge.open();
    }

    /** A page of the app's config with pullRefresh as given, its render's view in its container's refresh layout. */
    private TriverSwipeRefreshLayout openPage(boolean pullRefresh) {
        // pullRefresh decides whether startPullDownRefresh is accepted; canPullDown is always true
        // in pages opened here.
        Bundle params = new Bundle();
        params.putBoolean("pullRefresh", pullRefresh);
        params.putBoolean("canPullDown", true);
        ((AppNode) container.getApp()).pushPage("pages/list/index", params);
        // The pushed page becomes the active page. The refresh layout must be child 0 of its
        // container's view, or the cast fails.
        PageContainer pageContainer = container.getApp().getActivePage().getPageContext().getPageContainer();
        return (TriverSwipeRefreshLayout) pageContainer.getView().getChildAt(0);
    }

    private JSONObject call(String action, Object... params) {
        // params alternate key and value and are turned into the JSON object by
        // MiniAppBridge.params.
        return MiniAppBridge.call(container, action, MiniAppBridge.params(params)).last();
    }

    @Test
    public void startPullDownRefreshRefreshesThePageUntilRestored() {
        TriverSwipeRefreshLayout layout = openPage(true);
        // Messages recorded for the render are cleared after the page opens, so the later contains
        // check sees only what startPullDownRefresh sent.
        EngineUtils.getSentToRender().clear();

        assertEquals(Boolean.TRUE, call("startPullDownRefresh").get("success"));
        assertTrue(layout.isRefreshing());
        // A started refresh both sets the layout refreshing and sends firePullToRefresh to the
        // render; restorePullToRefresh turns refreshing off again.
        assertTrue(EngineUtils.getSentToRender().contains("firePullToRefresh"));

        assertEquals(Boolean.TRUE, call("restorePullToRefresh").get("success"));
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void aPageWithoutPullRefreshRefusesIt() {
        openPage(false);
        JSONObject answer = call("startPullDownRefresh");
        // With pullRefresh false, the call answers error 5 instead of success.
        assertEquals(Integer.valueOf(5), answer.get("error"));
    }

    @Test
    public void aPageWithPullRefreshButNoCanPullDownRefreshes() {
        // Only pullRefresh is set here, with canPullDown left out, and startPullDownRefresh still
        // succeeds.
        Bundle params = new Bundle();
        params.putBoolean("pullRefresh", true);
        ((AppNode) container.getApp()).pushPage("pages/list/index", params);
        assertEquals(Boolean.TRUE, call("startPullDownRefresh").get("success"));
    }

    @Test
    public void backgroundColourAndTextStyleOfThePulledArea() {
        TriverSwipeRefreshLayout layout = openPage(true);

        assertEquals(Boolean.TRUE, call("setBackgroundColor", "backgroundColor", "#ff0000").get("success"));
        // "#ff0000" becomes the opaque ARGB value 0xffff0000, held in the layout's ColorDrawable
        // background.
        assertEquals(0xffff0000, ((ColorDrawable) layout.getBackground()).getColor());
        // the page's web view takes no unparseable colour
        assertEquals(Integer.valueOf(1), call("setBackgroundColor", "backgroundColor", "reddish").get("error"));

        assertEquals(Boolean.TRUE, call("setBackgroundTextStyle", "textStyle", "dark").get("success"));
        // "dark" maps to RefreshHeaderStyle.DARK on the layout's header; an unknown style such as
        // "blue" answers error 3.
        assertEquals(RefreshHeader.RefreshHeaderStyle.DARK, layout.getRefresHeader().getStyle());
        assertEquals(Integer.valueOf(3), call("setBackgroundTextStyle", "textStyle", "blue").get("error"));
    }

    @Test
    public void setCanPullDownSwitchesPullingOffAndStopsARefresh() {
        TriverSwipeRefreshLayout layout = openPage(true);
        call("startPullDownRefresh");
        // Turning canPullDown off also ends the refresh started just above.
        assertEquals(Boolean.TRUE, call("setCanPullDown", "canPullDown", false).get("success"));
        assertFalse(layout.isRefreshing());
    }
}
