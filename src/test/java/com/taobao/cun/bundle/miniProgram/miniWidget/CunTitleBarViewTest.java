/*
 * Opens pages of one mini-program container and inspects the title bar content built for each
 * page. It counts the children of the left and right panels and looks up the title and search
 * views by id. open pushes a page onto the app node and returns the active page's bar content, so
 * each call reads the bar of the page it just pushed. Clicks on panel children then check what the
 * buttons do, such as finishing the container or starting an activity. Bridge calls like
 * setNavigationBarStyle and hideBackHome act on that same active page.
 */
package com.taobao.cun.bundle.miniProgram.miniWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.ui.RVViewFactory;
import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.bridge.TitleBarBridge;
import com.alibaba.triver.content.TriverTitleBar;
import com.alibaba.triver.impl.TriverViewFactory;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;
import com.taobao.cun.bundle.miniProgram.proxyImpl.CunPageLoadProxyImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.R;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * The app's own title bar (CunTitleBarView, what its page loader CunPageLoadProxyImpl builds) on the
 * pages of a mini program: back and menu on inner pages, the title or search bar on the main pages,
 * the settings icon on the "my" and "invited" pages.
 */
@RunWith(RobolectricTestRunner.class)
public class CunTitleBarViewTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private CunMiniProgramActivity container;

    @Before
    public void setUp() {
        container = MiniAppBridge.open();
    }

    /**
     * pushPage makes the new page the active one, so the bar is read from getActivePage right
     * after. The casts require the app to be an AppNode and the page's bar to be a TriverTitleBar.
     */
    private View open(String page) {
        ((AppNode) container.getApp()).pushPage(page, new Bundle());
        return ((TriverTitleBar) container.getApp().getActivePage().getPageContext().getTitleBar()).getContent();
    }

    @Test
    public void anInnerPageHasTheBackButtonAndTheMenuAndBackFinishesTheScreen() {
        View bar = open("pages/detail/index");
        ViewGroup left = bar.findViewById(R.id.left_panel);
        ViewGroup right = bar.findViewById(R.id.right_panel);
        // The inner page has one child on each side: the back button on the left and the menu on
        // the right.
        assertEquals(1, left.getChildCount());
        assertEquals(1, right.getChildCount());
        // Inner pages show no title view.
        assertNull(bar.findViewById(R.id.tvTitle));

        // Clicking the single left child finishes the whole container.
        left.getChildAt(0).performClick();
        assertTrue(container.isFinishing());
    }

    @Test
    public void theMyPageShowsTheTitleAndASettingsIconThatOpensTheProfile() {
        View bar = open("pages/my/index");
        // The title is set through the bridge after the page is pushed, and the bar's tvTitle view
        // shows it.
        assertTrue(MiniAppBridge.call(container, "setNavigationBarStyle", MiniAppBridge.params("title", "我的"))
                .last().getBooleanValue("success"));
        assertEquals("我的", ((TextView) bar.findViewById(R.id.tvTitle)).getText().toString());

        ViewGroup right = bar.findViewById(R.id.right_panel);
        // The my page's right panel holds one child. Clicking it starts an activity from the
        // application, not from the container.
        assertEquals(1, right.getChildCount());
        right.getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
    }

    @Test
    public void theInvitedPageHasTheMenuAndASettingsIconThatOpensTheProfile() {
        View bar = open("pages/invited/index");
        ViewGroup right = bar.findViewById(R.id.right_panel);
        // The invited page has two right children. Index 0 is the one that starts an activity when
        // clicked.
        assertEquals(2, right.getChildCount());
        right.getChildAt(0).performClick();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theHomePageShowsTheSearchBarWithoutAConfiguredVersion() {
        View bar = open("pages/home/index");
        // On the home page the search layout stands where the title would be.
        assertNotNull(bar.findViewById(R.id.taohua_home_search_layout));
        assertNull(bar.findViewById(R.id.tvTitle));
        // no back button or settings icon on the home page
        assertEquals(0, ((ViewGroup) bar.findViewById(R.id.right_panel)).getChildCount());
        // hideBackHome answers success false on the home page.
        assertFalse(MiniAppBridge.call(container, "hideBackHome", MiniAppBridge.params()).last().getBooleanValue("success"));
    }
}
