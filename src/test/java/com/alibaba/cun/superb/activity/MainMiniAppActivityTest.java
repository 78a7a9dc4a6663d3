package com.alibaba.cun.superb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.cun.superb.SignedIn;
import com.taobao.cun.bundle.miniProgram.MiniProgramService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.BundlePlatform2;

/** The home mini program's screen, when the mini-program service names it as the container screen. */
@RunWith(RobolectricTestRunner.class)
public class MainMiniAppActivityTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void homeScreenMarksTheHomeAppRunningWhileItShows() {
        Application app = RuntimeEnvironment.getApplication();
        MiniProgramService service = BundlePlatform2.getService(MiniProgramService.class);
        String screen = service.getActivityClassName();
        service.setActivityClassName(MainMiniAppActivity.class.getName());
        try {
            BundlePlatform2.openBundle(app, "cunsuperb://home/index?_ariver_appid=3000000000000403&page=pages/home/index");
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(MainMiniAppActivity.class.getName(), started.getComponent().getClassName());

            ActivityController<MainMiniAppActivity> controller = Robolectric.buildActivity(MainMiniAppActivity.class, started).setup();
            assertTrue(service.isHomeAppRunning());
            assertNotNull(service.getCurrentApp());
            assertEquals("3000000000000403", controller.get().getApp().getAppId());
            assertEquals("pages/home/index", controller.get().getApp().getActivePage().getPageURI());

            controller.pause().stop().destroy();
            assertFalse(service.isHomeAppRunning());
            assertNull(service.getCurrentApp());
        } finally {
            service.setActivityClassName(screen);
        }
    }
}
