package com.alibaba.cun.bundle.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.cun.superb.main.material.MaterialTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform2;
import unnamed.MainTabService;
import unnamed.R;

/**
 * The ini tab host: MainTabService opens it by its route, the tabs come from main_tabs_config.ini.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    private MainTabActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform2.getService(MainTabService.class).switchTab(app, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), intent.getComponent().getClassName());
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void serviceOpensHostWithIniTabsAndTheWebTabLoads() {
        MainTabActivity activity = open();
        // only the tabs whose fragment is in the app get a button: here the material web tab and the profile tab
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.main_radio);
        assertEquals(2, bar.getChildCount());
        assertTrue(activity.getCurrentFragment() instanceof MaterialTabFragment);
        WebView web = (WebView) activity.getCurrentFragment().getView().findViewById(0x7f0800d9);
        assertEquals("https://market.m.taobao.com/app/taohua/circle/pages/index", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backTwiceExitsBackOnceStays() {
        MainTabActivity activity = open();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
