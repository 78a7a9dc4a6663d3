/*
 * Stores one app-info entry and then opens a route carrying _clear_cache=true for that appId. The
 * route is expected to show the completion toast, start no activity, and leave nothing stored for
 * that appId and version. RVInitializer.init runs before the store is touched.
 */
package com.alibaba.triver.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.center.storage.AppStorageCleaner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.BundlePlatform;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * The app-info centre keeps app infos in its database; a route with "_clear_cache=true" deletes the
 * app's cached info.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInfoCacheClearTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void clearCacheRouteDeletesTheCachedAppInfo() {
        Application app = RuntimeEnvironment.getApplication();
        RVInitializer.init(app);

        // The entry carries the appId, a version, a current request timestamp, and an AppModel
        // whose info model repeats the appId and version; getAppInfo looks it up by appId and
        // version.
        AppInfoDao dao = new AppInfoDao();
        dao.appId = "3000000000000128";
        dao.version = "1.0.0";
        dao.lastRequestTimeStamp = System.currentTimeMillis();
        dao.appInfo = new AppModel();
        AppInfoModel info = new AppInfoModel();
        info.setAppId(dao.appId);
        info.setVersion("1.0.0");
        dao.appInfo.setAppInfoModel(info);
        AppStorageCleaner.getInstance().insertOrUpdateInfo(dao);
        // Reading the entry back first shows the insert took effect, so the final null can come
        // only from the route.
        AppInfoDao stored = AppStorageCleaner.getInstance().getAppInfo(dao.appId, "1.0.0");
        assertNotNull(stored);
        assertEquals("1.0.0", stored.appInfo.getAppVersion());

        BundlePlatform.openBundle(app, "cunsuperb://shop/index?_ariver_appid=3000000000000128&_clear_cache=true");
        // Waits for the toast: up to 50 rounds, 20 ms apart, about one second in all, idling the
        // main looper each round so posted work can run. The loop stops once any toast exists or a
        // sleep is interrupted.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("小程序缓存清理完成", ShadowToast.getTextOfLatestToast());
        // the route clears instead of opening the app
        assertNull(shadowOf(app).getNextStartedActivity());
        // The lookup uses the same appId and version as the insert, so null means the cached info
        // was deleted.
        assertNull(AppStorageCleaner.getInstance().getAppInfo(dao.appId, "1.0.0"));
    }
}
