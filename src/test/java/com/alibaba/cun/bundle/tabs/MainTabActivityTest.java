/*
 * Opens the tab host through MainTabService.switchTab, checks that the started intent targets
 * MainTabActivity, and builds that activity. The three tests then check the tab bar and web tab,
 * the home search button, and back-press handling. The open helper idles the main looper before
 * reading the started intent and again after setup, so posted fragment work has run before any
 * assertion.
 */
package com.alibaba.cun.bundle.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import android.content.Context;

import com.alibaba.cun.home.fragment.HomeTabFragment;
import com.alibaba.cun.superb.main.material.MaterialTabFragment;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;
import unnamed.MainTabService;
import unnamed.R;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * The ini tab host: MainTabService opens it by its route, the tabs come from main_tabs_config.ini.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    /**
     * The tab index picks the fragment that is shown: 0 gives the home fragment and 1 the material
     * fragment, as the tests below check.
     */
    private MainTabActivity open(int tab) {
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform.getService(MainTabService.class).switchTab(app, tab);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails straight away if the service routed anywhere other than the tab host.
        assertEquals(MainTabActivity.class.getName(), intent.getComponent().getClassName());
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        // The second idle lets work posted during setup, such as fragment transactions, run before
        // the caller inspects the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void serviceOpensHostWithIniTabsAndTheWebTabLoads() {
        MainTabActivity activity = open(1);
        // only the tabs whose fragment is in the app get a button: home, material, message and profile
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.main_radio);
        assertEquals(4, bar.getChildCount());
        assertTrue(activity.getCurrentFragment() instanceof MaterialTabFragment);
        // The web view is found by a literal id inside the current fragment's view. The check is
        // on the last URL the fragment handed to it.
        WebView web = (WebView) activity.getCurrentFragment().getView().findViewById(0x7f0800d9);
        assertEquals("https://market.m.taobao.com/app/taohua/circle/pages/index", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void homeTabSearchOpensTheSearchMiniProgram() {
        MainTabActivity activity = open(0);
        assertTrue(activity.getCurrentFragment() instanceof HomeTabFragment);
        // The search button's id comes from the home module's own R class, not the app's.
        activity.getCurrentFragment().getView().findViewById(com.alibaba.cun.home.R.id.search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CunMiniProgramActivity.class.getName(), started.getComponent().getClassName());
        // The mini program intent must carry a record_id extra; only its presence is checked, not
        // its value.
        assertNotNull(started.getStringExtra("record_id"));
    }

    @Test
    public void backTwiceExitsBackOnceStays() {
        MainTabActivity activity = open(0);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
