/*
 * Checks MainTabActivity as opened by the guest route home/tab_guest?isGuest=true. It must show
 * four bottom tabs. Choosing tab 1 must load the market page in the activity's web view and show
 * the fragment tagged "1". After a recreate, choosing that tab again must still leave exactly one
 * fragment with that tag.
 */
package com.alibaba.cun.superb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;

import com.alibaba.cun.superb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;



import unnamed.BundlePlatform;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * The main tabs as the start flow reaches them: the route home/tab_guest opens the four bottom tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    /**
     * Signs in before each test and out after it, as the running app is signed in before it
     * reaches these tabs.
     */
    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void guestRouteOpensTabsAndMaterialTabLoadsItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The route only records the home start, and the test builds the activity from that
        // intent.
        BundlePlatform.openBundle(app, "home/tab_guest?isGuest=true");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), intent.getComponent().getClassName());

        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // The tab bar must have exactly four tabs.
        assertEquals(4, tabs.getTabCount());

        // Clicks both the custom view and its parent, so the selection happens whichever of the
        // two holds the click handler.
        tabs.getTabAt(1).getCustomView().performClick();
        ((android.view.View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getSelectedTabPosition());
        WebView web = (WebView) activity.findViewById(R.id.mWebView);
        // The web view must have loaded the market page URL by the time the tab is selected and
        // the looper is drained.
        assertEquals("https://market.m.taobao.com/app/taohua/circle/pages/index", shadowOf(web).getLastLoadedUrl());
        // Each tab's fragment is tagged with its position, so "1" is the fragment for tab 1.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("1").isVisible());
    }

    @Test
    public void recreatedTabsHoldOneFragmentPerTab() {
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform.openBundle(app, "home/tab_guest?isGuest=true");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Keeps the controller so the same activity can be recreated after tab 1 has created its
        // fragment.
        org.robolectric.android.controller.ActivityController<MainTabActivity> controller =
                Robolectric.buildActivity(MainTabActivity.class, intent).setup();
        ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();

        // Recreating restores the fragments that were saved with the old activity before the new
        // activity selects tab 1 again.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        MainTabActivity activity = controller.get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts the fragments tagged "1" after the second selection. A restored fragment plus a
        // newly added one would count 2 and fail the check.
        int materialTabs = 0;
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if ("1".equals(fragment.getTag())) {
                materialTabs++;
            }
        }
        assertEquals(1, materialTabs);
    }
}
