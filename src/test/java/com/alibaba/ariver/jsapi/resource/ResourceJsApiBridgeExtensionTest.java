package com.alibaba.ariver.jsapi.resource;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDispatcher;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.snapshot.ISnapshotProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.storage.AppStorageCleaner;
import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.center.storage.TriverDBProxy;
import com.alibaba.triver.inside.impl.DefDBProxy;
import com.alibaba.triver.inside.impl.TriverSnapshotProxyImpl;
import com.taobao.cun.bundle.miniProgram.MiniProgramOpenTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The kernel's resource and snapshot APIs, called from a page of an open app through the kernel's dispatch. */
@RunWith(RobolectricTestRunner.class)
public class ResourceJsApiBridgeExtensionTest {
    private Page page;
    private Activity host;

    @Before
    public void openPage() {
        RVInitializer.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle startParams = new Bundle();
        // With this start flag set, getSnapshotConfig reports snapshotEnabled as true.
        startParams.putBoolean("isSnapshotEnabled", true);
        AppNode node = new AppNode(new RVAppRecord("3000000000000161", 9161, startParams, new Bundle()));
        node.bindActivity(host);
        // the app's info, as the container gives each app (the app manifest's extensions read it)
        AppModel model = new AppModel();
        AppInfoModel info = new AppInfoModel();
        // This version becomes one level of the snapshot folder path checked below.
        info.setVersion("1.0.0");
        model.setAppInfoModel(info);
        // The app's info is set before the page is pushed, so the page's extensions can read it.
        node.setData(AppModel.class, model);
        page = node.pushPage("pages/index/index", new Bundle());
    }

    @Test
    public void checkAppAnswersTheCachedVersionOrNotFound() {
        AppInfoDao dao = new AppInfoDao();
        dao.appId = "3000000000000162";
        dao.version = "1.2.0";
        // The cached entry is stamped with the current time.
        dao.lastRequestTimeStamp = System.currentTimeMillis();
        dao.appInfo = new AppModel();
        AppInfoModel info = new AppInfoModel();
        info.setAppId(dao.appId);
        info.setVersion("1.2.0");
        dao.appInfo.setAppInfoModel(info);
        // The entry goes into the app storage, where checkApp reads the cached version.
        AppStorageCleaner.getInstance().insertOrUpdateInfo(dao);

        JSONObject answer = call("checkApp", "appId", "3000000000000162");
        assertEquals("1.2.0", answer.getString("version"));
        // The cached entry has no package on disk here, and the answer reports "uninstall".
        assertEquals("uninstall", answer.getString("pkgstatus"));

        // An app id with nothing cached answers with an error message rather than an error code.
        assertEquals("could not find appInfo!", call("checkApp", "appId", "3000000000000169").getString("error"));
        // An empty app id answers error code 2.
        assertEquals(2, call("checkApp", "appId", "").getIntValue("error"));
    }

    @Test
    public void saveSnapshotKeepsThePagesSnapshotForTheApp() throws Exception {
        JSONObject answer = call("saveSnapshot", "snapshot", "<view>hi</view>", "pagePath", "pages/index/index");
        assertEquals(true, answer.getBooleanValue("success"));
        // in the app's snapshot folder (app id, version) under the files of the application the kernel runs in
        File saved = new File(RVProxy.get(RVEnvironmentService.class).getApplicationContext().getFilesDir(),
                "triver_snapshot/3000000000000161/1.0.0/3000000000000161/pages_index_index");
        assertEquals("<view>hi</view>", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        // A snapshot without a pagePath answers error 2.
        assertEquals(2, call("saveSnapshot", "snapshot", "x").getIntValue("error"));
        JSONObject config = call("getSnapshotConfig");
        assertEquals(true, config.getBooleanValue("snapshotEnabled"));
        // Only the plain snapshot was enabled by the start params, so the template snapshot is
        // reported as false.
        assertEquals(false, config.getBooleanValue("templateSnapshotEnabled"));
    }

    private JSONObject call(String action, String... keysAndValues) {
        JSONObject params = new JSONObject();
        // Arguments are read as key and value pairs. A trailing key with no value is ignored.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        final JSONObject[] answer = new JSONObject[1];
        BridgeDispatcher.dispatch(page, host, action, params, new BridgeCallback() {
            @Override
            public void sendJSONResponse(JSONObject data) {
                answer[0] = data;
            }

            @Override
            public void sendBridgeResponse(BridgeResponse response) {
                // The answer is read only after dispatch returns, so a response that arrives later
                // leaves null.
                answer[0] = response.get();
            }
        });
        // Null when the action gave no answer before dispatch returned.
        return answer[0];
    }
}
