/*
 * Robolectric tests that open a mini program container from a route and check the views it builds:
 * the tab bar, a page's loading view and a page's error view. setUp opens the route, drains the
 * main looper, and then takes the container activity either from the started Intent or from the
 * environment service's top activity. Each test then drives the App that the container holds. Tab
 * bar tests first install a tab bar model and push the first tab page through openTabPage, because
 * with no model the tab area stays empty. Results of taps and delayed shows are checked only after
 * the main looper is idled.
 */
package com.alibaba.triver.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.app.api.ui.loading.LoadingView;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarBadgeModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarItemModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarModel;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.cun.superb.SignedIn;
import com.alibaba.triver.R;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;

/**
 * The container's tab bar, loading and error views as the view factory TriverManifest registers
 * makes them for an app opened from a route.
 */
@RunWith(RobolectricTestRunner.class)
public class ContainerViewsTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    /**
     * The container activity and its App, both set in setUp and used by every test.
     */
    private CunMiniProgramActivity container;
    private App app;

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        // The route names the app id and its start page in the query.
        BundlePlatform.openBundle(application, "cunsuperb://shop/index?_ariver_appid=3000000000000402&page=pages/start/index");
        // Runs whatever the open queued on the main thread, so a started activity can be read on
        // the next line.
        shadowOf(Looper.getMainLooper()).idle();
        // If the open started an activity, it is built through its full lifecycle. Otherwise the
        // container is already running and is read as the environment's top activity, and the cast
        // assumes that activity is a CunMiniProgramActivity.
        Intent started = shadowOf(application).getNextStartedActivity();
        container = started != null
                ? Robolectric.buildActivity(CunMiniProgramActivity.class, started).setup().get()
                : (CunMiniProgramActivity) RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
        app = container.getApp();
    }

    /**
     * Builds one tab item from its label and the page path that a tap on it opens.
     */
    private static TabBarItemModel item(String name, String url) {
        TabBarItemModel item = new TabBarItemModel();
        item.setName(name);
        item.setUrl(url);
        return item;
    }

    /** app.json's tab bar, as the kernel keeps it on the app, and a push of its first tab page. */
    private TriverTabBar openTabPage() {
        // Two tabs are defined here, and the tests rely on that count and order: index 0 is the
        // home page and index 1 is the mine page.
        TabBarModel tabBar = new TabBarModel();
        tabBar.setItems(Arrays.asList(item("首页", "pages/home/index"), item("我的", "pages/mine/index")));
        // Colours are given as 24-bit RGB with no alpha, and the views show them opaque: 0x999999
        // becomes text colour 0xFF999999.
        tabBar.setTextColor(0x999999L);
        tabBar.setSelectedColor(0xFF5000L);
        tabBar.setBackgroundColor(0xFFFFFFL);
        AppConfigModel config = new AppConfigModel();
        config.setTabBar(tabBar);
        // The config is stored before pushPage, so the push of the first tab's URL finds a tab bar
        // to show.
        app.setData(AppConfigModel.class, config);
        app.pushPage("pages/home/index", app.getStartParams(), app.getSceneParams());
        // The cast relies on the registered view factory having made a TriverTabBar.
        return (TriverTabBar) app.getAppContext().getTabBar();
    }

    /**
     * Reads a label or badge from a tab's custom view by id; the cast assumes that view is a
     * TextView.
     */
    private static TextView view(TriverTabLayout.Tab tab, int id) {
        return (TextView) tab.getCustomView().findViewById(id);
    }

    @Test
    public void tabPageShowsTheTabBarAndATapSwitchesTheTab() {
        TriverTabBar tabBar = openTabPage();

        ViewGroup tabArea = (ViewGroup) container.findViewById(R.id.tab_container);
        // The factory's tab layout is put in as the first child of the tab area.
        assertTrue(tabArea.getChildAt(0) instanceof TriverTabLayout);
        TriverTabLayout layout = tabBar.tabLayout;
        assertEquals(2, layout.getTabCount());
        assertTrue(tabBar.isShowing());
        assertEquals("首页", view(layout.getTabAt(0), R.id.triver_tab_name).getText().toString());
        // Tab 0 has the selected colour (0xFF5000 becomes 0xFFFF5000) because the pushed page is
        // the first item's URL, and tab 1 has the plain text colour.
        assertEquals(0xFFFF5000, view(layout.getTabAt(0), R.id.triver_tab_name).getCurrentTextColor());
        assertEquals(0xFF999999, view(layout.getTabAt(1), R.id.triver_tab_name).getCurrentTextColor());

        // Idling after the click lets the tab switch finish before the active page and colours are
        // read.
        layout.getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("pages/mine/index", app.getActivePage().getPageURI());
        assertEquals(1, tabBar.getCurrentIndex());
        // After the switch the colours have swapped: tab 0 now has the plain colour and tab 1 the
        // selected one.
        assertEquals(0xFF999999, view(layout.getTabAt(0), R.id.triver_tab_name).getCurrentTextColor());
        assertEquals(0xFFFF5000, view(layout.getTabAt(1), R.id.triver_tab_name).getCurrentTextColor());
    }

    @Test
    public void translucentTabBarStyleLetsThePagesReachTheBottom() {
        TriverTabBar tabBar = openTabPage();
        View pages = container.findViewById(R.id.fragment_container);
        // With an opaque background, the page area is laid out above the tab area.
        assertEquals(R.id.tab_container, ((RelativeLayout.LayoutParams) pages.getLayoutParams()).getRule(RelativeLayout.ABOVE));

        TabBarModel style = new TabBarModel();
        style.setTextColor(0x333333L);
        style.setSelectedColor(0x00AA00L);
        // The top byte 0x80 makes this background half transparent, unlike the opaque 0xFFFFFF of
        // openTabPage.
        style.setBackgroundColor(0x80FFFFFFL);
        tabBar.changeTabBarStyle(style, null);

        // After the translucent style, the pages align to the parent's bottom and so reach under
        // the bar.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) pages.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        // Tab 0 is still selected, so it takes the new selected colour 0x00AA00 and tab 1 takes
        // 0x333333.
        assertEquals(0xFF00AA00, view(tabBar.tabLayout.getTabAt(0), R.id.triver_tab_name).getCurrentTextColor());
        assertEquals(0xFF333333, view(tabBar.tabLayout.getTabAt(1), R.id.triver_tab_name).getCurrentTextColor());
    }

    @Test
    public void badgeShowsACountADotOrNothing() {
        TriverTabBar tabBar = openTabPage();
        TextView badge = view(tabBar.tabLayout.getTabAt(1), R.id.triver_message_view);
        // One model is reused and changed between calls, and each setTabBarBadge call applies its
        // current text to tab 1.
        TabBarBadgeModel model = new TabBarBadgeModel();

        model.setBadgeText("5");
        tabBar.setTabBarBadge(1, model);
        assertEquals("5", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // A count over 99, such as 120, is shown as "99+".
        model.setBadgeText("120");
        tabBar.setTabBarBadge(1, model);
        assertEquals("99+", badge.getText().toString());

        // Empty text keeps the badge visible with no text.
        model.setBadgeText("");
        tabBar.setTabBarBadge(1, model);
        assertEquals("", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // A count of "0" hides the badge entirely.
        model.setBadgeText("0");
        tabBar.setTabBarBadge(1, model);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void pageWithoutATabKeepsTheTabAreaEmpty() {
        // No tab bar model was set in this test, so there is no tab bar and nothing is added to
        // the tab area.
        assertEquals(null, app.getAppContext().getTabBar());
        assertEquals(0, ((ViewGroup) container.findViewById(R.id.tab_container)).getChildCount());
    }

    @Test
    public void loadingViewShowsAfterItsDelayAndBackDismissesIt() {
        // A page that is not any tab's URL, so it has its own loading and error views.
        app.pushPage("pages/detail/index", app.getStartParams(), app.getSceneParams());
        Page page = app.getActivePage();
        LoadingView loading = page.getPageContext().getLoadingView();
        assertTrue(loading instanceof PageLoadingView);

        // The 500 ms is a delay: the view is attached to the page container right away but stays
        // hidden until the delay passes.
        loading.show("加载中", 500, true);
        View shown = ((PageLoadingView) loading).loadingView.getView();
        assertEquals(page.getPageContext().getPageContainer().getView(), shown.getParent());
        assertEquals(View.GONE, shown.getVisibility());
        // Idling 600 ms moves past the 500 ms delay, so the view becomes visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, shown.getVisibility());

        // A back press while the view shows is consumed and hides it; a second press finds nothing
        // shown and returns false.
        assertTrue(loading.backPressed());
        assertEquals(View.GONE, shown.getVisibility());
        assertFalse(loading.backPressed());

        // a dismiss before the delay has passed keeps it hidden
        loading.show("加载中", 500, false);
        loading.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, shown.getVisibility());
    }

    @Test
    public void errorViewCoversThePage() {
        app.pushPage("pages/detail/index", app.getStartParams(), app.getSceneParams());
        Page page = app.getActivePage();
        ViewGroup pageView = page.getPageContext().getPageContainer().getView();
        // The child count is recorded before the error so that exactly one added view can be
        // checked.
        int before = pageView.getChildCount();

        page.getPageContext().getErrorView().showErrorView(page, "https://m.example/index.html", 404, "404", "not found");

        // The error view is appended as a new last child of the page container, at index `before`.
        assertEquals(before + 1, pageView.getChildCount());
        assertNotNull(pageView.getChildAt(before));
    }
}
