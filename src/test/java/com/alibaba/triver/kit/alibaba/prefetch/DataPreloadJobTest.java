/*
 * Checks that opening an app whose stored info declares preload configs hands exactly one preload
 * to the schedule SDK. The test writes an app-info row through AppStorageCleaner, opens the app by
 * route and builds the container if one was started. It then polls until TSchedule records a new
 * preload. Finally it inspects the scene, the trigger and the request params of the single config
 * that survives.
 */
package com.alibaba.triver.kit.alibaba.prefetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.ContainerModel;
import com.alibaba.cun.superb.SignedIn;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.center.storage.AppStorageCleaner;
import com.taobao.android.tschedule.TSchedule;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;

/**
 * An app whose info carries preload configs: opening it by its route runs the app-info point's data job
 * (PreloadBootstrap's DataPreloadJob), which hands the gateway request with its headers to the schedule SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class DataPreloadJobTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void openingAnAppWithPreloadConfigsPrefetchesItsMtopRequests() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppInfoDao dao = new AppInfoDao();
        dao.appId = "3000000000000611";
        dao.lastRequestTimeStamp = System.currentTimeMillis();
        dao.appInfo = new AppModel();
        AppInfoModel info = new AppInfoModel();
        info.setAppId(dao.appId);
        info.setAppKey("23456711");
        info.setName("Prefetch Shop");
        dao.appInfo.setAppInfoModel(info);
        ContainerModel container = new ContainerModel();
        // Two configs go in: an mtop request with api and version, and one of type ftp with empty
        // params, so the dropping of an unknown type can be seen.
        container.setLaunchParams(JSONObject.parseObject("{\"preloadConfig\":["
                + "{\"type\":\"mtop\",\"params\":{\"api\":\"mtop.shop.items\",\"version\":\"1.0\"}},"
                + "{\"type\":\"ftp\",\"params\":{}}]}"));
        dao.appInfo.setContainerInfo(container);
        // The row is stored before the open so the app info, with its launch params, is in place
        // when the app starts.
        AppStorageCleaner.getInstance().insertOrUpdateInfo(dao);
        // Counting the existing preloads first keeps the later checks independent of entries that
        // other tests left in the list.
        int before = TSchedule.preloads().size();

        BundlePlatform.openBundle(application, "cunsuperb://shop/index?_ariver_appid=" + dao.appId);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(application).getNextStartedActivity();
        // The container is built only if an activity was started; the wait below does not depend
        // on it.
        if (started != null) {
            Robolectric.buildActivity(CunMiniProgramActivity.class, started).setup();
        }
        // Polls up to 100 times, 50 ms apart (about 5 seconds in all), idling the main looper each
        // round so posted work runs. The loop stops as soon as the count grows.
        for (int i = 0; i < 100 && TSchedule.preloads().size() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(before + 1, TSchedule.preloads().size());
        // The new preload sits at index before, right after the ones counted earlier.
        TSchedule.Preload preload = TSchedule.preloads().get(before);
        assertEquals("triver", preload.scene);
        // the unknown type is dropped; the mtop one goes with the app's headers and keys
        assertEquals(1, preload.configs.size());
        JSONObject config = preload.configs.get(0);
        assertEquals("triver", config.getString("trigger"));
        JSONObject params = config.getJSONObject("params");
        // miniAppkey is the app key set on the info model, 23456711, not the app id.
        assertEquals("23456711", params.getString("miniAppkey"));
        assertNotNull(params.getJSONObject("headers"));
        // The x-miniapp-id-taobao header carries the app id, 3000000000000611.
        assertEquals(dao.appId, params.getJSONObject("headers").getString("x-miniapp-id-taobao"));
        // extParams gets type originaljson even though the stored config gave no extParams.
        assertEquals("originaljson", params.getJSONObject("extParams").getString("type"));
    }
}
