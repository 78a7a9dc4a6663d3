package com.alibaba.triver.center.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.cun.superb.SignedIn;
import com.alibaba.triver.R;
import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.center.storage.AppStorageCleaner;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;
import com.taobao.cun.bundle.miniProgram.MiniProgramOpenTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.BundlePlatform2;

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
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @After
    public void tearDown() {
        info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
    }

    private TriverDebugActivity open(String appId) {
        BundlePlatform2.openBundle(app, "cunsuperb://appx/index?_ariver_appid=" + appId + "&_hot_change=true");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TriverDebugActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(TriverDebugActivity.class, started).setup().get();
    }

    @Test
    public void theAppxHotChangeUrlOpensThePageWithItsAppIdAndUrl() {
        TriverDebugActivity screen = open("66666692");

        assertEquals("66666692", ((TextView) screen.findViewById(R.id.etAppId)).getText().toString());
        String content = ((TextView) screen.findViewById(R.id.tvContent)).getText().toString();
        assertTrue(content, content.contains("_ariver_appid=66666692&_hot_change=true"));
        screen.findViewById(R.id.btnCancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anotherAppsHotChangeIsRefusedAndThePageCloses() {
        TriverDebugActivity screen = open("3000000000000140");

        assertEquals("当前debug工具只支持appx热替换，其他appId暂不支持", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sureStoresTheAppxInfoWithTheEnteredVersionsAndTheHotChangeUrl() throws InterruptedException {
        TriverDebugActivity screen = open("66666692");
        ((TextView) screen.findViewById(R.id.etDevelopVersion)).setText("0.9.1");
        ((TextView) screen.findViewById(R.id.etDeployVersion)).setText("2.0.0");
        screen.findViewById(R.id.btnSure).performClick();

        AppInfoDao stored = null;
        try {
            for (int i = 0; i < 100 && stored == null; i++) {
                Thread.sleep(20);
                stored = AppStorageCleaner.getInstance().getAppInfo("66666692", "2.0.0");
            }
            assertNotNull(stored);
            assertEquals("0.9.1", stored.appInfo.getAppInfoModel().getDeveloperVersion());
            assertTrue(stored.appInfo.getAppInfoModel().getPackageUrl().endsWith("_hot_change=true"));
        } finally {
            AppStorageCleaner.getInstance().deleteById("66666692");
        }
    }
}
