/*
 * Opens a mini-program url with _hot_change=true while the application is flagged debuggable, and
 * follows the started intent into TriverDebugActivity. setUp sets FLAG_DEBUGGABLE on the
 * ApplicationInfo of the environment service's application context, and tearDown clears it, so the
 * flag is only set for each test's duration. open asserts that the started activity is the debug
 * screen and builds it. The test expects the refusal toast for the appId it gives and the screen
 * finishing.
 */
package com.alibaba.triver.center.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.cun.superb.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.BundlePlatform;

/**
 * A debuggable build opens a mini-program url with "_hot_change=true" in the debug screen's hot-change page
 * (TriverAppStarter -> TriverDebugActivity -> HotChangeDebugActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class HotChangePageTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    private Application app;
    private ApplicationInfo info;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RVInitializer.init(app);
        info = RVProxy.get(RVEnvironmentService.class).getApplicationContext().getApplicationInfo();
        // OR-ing sets only the debuggable bit and keeps the other flags; tearDown clears just that
        // bit with AND NOT.
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @After
    public void tearDown() {
        info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
    }

    private TriverDebugActivity open(String appId) {
        BundlePlatform.openBundle(app, "cunsuperb://appx/index?_ariver_appid=" + appId + "&_hot_change=true");
        // Idling the main looper lets any work posted by openBundle run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TriverDebugActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the debug activity through create, start and resume. Nothing else runs
        // before the asserts, so the toast and the finish must happen during these steps.
        return Robolectric.buildActivity(TriverDebugActivity.class, started).setup().get();
    }

    @Test
    public void aHotChangeIsRefusedAndThePageCloses() {
        TriverDebugActivity screen = open("3000000000000140");

        assertEquals("当前debug工具只支持appx热替换，其他appId暂不支持", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
