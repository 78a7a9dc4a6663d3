/*
 * Checks two ways into TestActivity: the button on MainActivity, and the home/test route opened
 * through BundlePlatform. From TestActivity, the QR-code button must start the scanner activity.
 * The SignedIn rule signs in first, so neither route is held for sign-in.
 */
package com.alibaba.cun.superb.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.cun.superb.R;
import com.taobao.cun.service.qrcode.activity.CunQRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * The debug screens: MainActivity's button opens TestActivity; the profile menu's home/test opens
 * TestActivity, whose buttons open the app's routes.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {

    /**
     * Signs in before each test and out after it, so routes that need an account pass straight
     * through.
     */
    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void mainActivityButtonOpensTestPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button starts TestActivity through the activity itself, so its start is recorded on
        // that activity's shadow.
        main.findViewById(R.id.btn_test).performClick();
        assertEquals(TestActivity.class.getName(),
            shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void testPageFromHomeTestOpensTheScanner() {
        Application app = RuntimeEnvironment.getApplication();
        // Opening the route posts the start, and it appears only after the main looper is drained.
        BundlePlatform.openBundle(app, "home/test");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());

        TestActivity test = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        // The open_qrcode button starts CunQRCodeActivity from TestActivity, and the start is read
        // from TestActivity's shadow.
        test.findViewById(R.id.open_qrcode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CunQRCodeActivity.class.getName(),
            shadowOf(test).getNextStartedActivity().getComponent().getClassName());
    }
}
