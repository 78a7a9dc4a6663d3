package com.alibaba.cun.superb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.cun.profile.activity.IDcardIntroduceActivity;
import com.alibaba.cun.profile.idcardcamera.camera.CameraActivity;
import com.alibaba.cun.superb.R;
import com.taobao.cun.service.qrcode.activity.CunQRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform2;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * The debug screens: MainActivity's button opens TestActivity; the profile menu's home/test opens
 * TestActivity, whose buttons open the app's routes. They and the ID card's camera draw no platform bar.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void mainActivityButtonOpensTestPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_test).performClick();
        assertEquals(TestActivity.class.getName(),
            shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void testPageFromHomeTestOpensTheScanner() {
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform2.openBundle(app, "home/test");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());

        TestActivity test = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        test.findViewById(R.id.open_qrcode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CunQRCodeActivity.class.getName(),
            shadowOf(test).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDebugScreensAndTheIdCardCameraShowNoPlatformBar() {
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform2.openBundle(app, "home/test");
        BundlePlatform2.openBundle(app, "idcard/main");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Robolectric.buildActivity(TestActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getActionBar());
        Activity idCard = Robolectric.buildActivity(IDcardIntroduceActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idCard.findViewById(com.alibaba.cun.profile.R.id.front_guide_image).performClick();
        Intent camera = shadowOf(idCard).getNextStartedActivityForResult().intent;
        assertNull(Robolectric.buildActivity(CameraActivity.class, camera).setup().get().getActionBar());
        assertNull(Robolectric.buildActivity(MainActivity.class).setup().get().getSupportActionBar());
    }
}
