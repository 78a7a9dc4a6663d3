package com.alibaba.cun.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.alibaba.cun.profile.activity.ProfileMainActivity;
import com.alibaba.cun.profile.fragment.ProfileTabFragment;
import com.alibaba.cun.superb.activity.SplashActivity;
import com.taobao.agoo.TaobaoRegister;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterServiceImpl;
import com.taobao.cun.bundle.miniProgram.MiniProgramService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform2;
import unnamed.MiniProgramLauncher;

/**
 * The profile bundle's routes (module_profile.ini) as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileRoutesTest {

    @Test
    public void profileMainShowsTheProfileTab() {
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform2.openBundle(app, "profile/main");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileMainActivity.class.getName(), intent.getComponent().getClassName());

        ProfileMainActivity activity = Robolectric.buildActivity(ProfileMainActivity.class, intent).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_view) instanceof ProfileTabFragment);
    }

    @Test
    public void systemSettingFromANonScreenContextOpensTheNotificationSettings() {
        // e.g. a link through OutsideRouteActivity, which routes with the application context
        Application app = RuntimeEnvironment.getApplication();
        new UserLoginPresenter(null).login("alice");
        shadowOf(Looper.getMainLooper()).idle();
        BundlePlatform2.openBundle(app, "notify/systemsetting");
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", intent.getAction());
        assertEquals(app.getPackageName(), intent.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void reloginRebindsPushAndReopensTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        new UserLoginPresenter(null).login("alice");
        shadowOf(Looper.getMainLooper()).idle();
        BundlePlatform2.openBundle(app, "profile/relogin");
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);

        assertEquals("alice", TaobaoRegister.alias);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("true", intent.getData() == null ? intent.getStringExtra("reLogin")
            : intent.getData().getQueryParameter("reLogin"));
    }

    @Test
    public void reloginOfADowngradedMiniProgramReappliesTheMiniAppConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // the config centre as bundles_config.ini starts it, with the whole-downgrade switch on
        BundlePlatform2.registerService(ConfigCenterService.class,
            new ConfigCenterServiceImpl("cunsuperb_config", "cunsuperb_config_high") {
                @Override
                public String getConfig(String keyName, String defaultVal) {
                    return "is_downgrade_miniapp_whole".equals(keyName) ? "true" : super.getConfig(keyName, defaultVal);
                }
            });
        final List<String> applied = new ArrayList<>();
        BundlePlatform2.registerService(MiniProgramService.class, new MiniProgramLauncher() {
            @Override
            public void applyConfig(String config) {
                applied.add(config);
                super.applyConfig(config);
            }
        });
        new UserLoginPresenter(null).login("alice");
        shadowOf(Looper.getMainLooper()).idle();
        BundlePlatform2.openBundle(app, "profile/relogin");
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);

        // config_center.json's mini-app group "cun_mini_app" is empty
        assertEquals("[{}]", applied.toString());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
