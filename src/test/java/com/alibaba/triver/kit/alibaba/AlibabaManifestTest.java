/*
 * Verifies that RVProxy lookups return the kit's implementations and that each one answers without
 * a device or network. The checks cover config groups and defaults, a failing HTTP transport, the
 * app-info database, the remote log, the user-info extension and the file ability. The single test
 * runs these checks in order against shared proxy state. The sign-out near its end changes the
 * login state for anything that runs after it.
 */
package com.alibaba.triver.kit.alibaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.ariver.commonability.file.proxy.RVFileAbilityProxy;
import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.center.storage.TriverDBProxy;
import com.alibaba.triver.kit.alibaba.proxy.ConfigProxy;
import com.alibaba.triver.kit.alibaba.proxy.RemoteLogProxyImpl;
import com.alibaba.triver.kit.alibaba.proxy.TBDBProxyImpl;
import com.alibaba.triver.kit.alibaba.proxy.TriverRVConfigService;
import com.alibaba.triver.kit.alibaba.proxy.TriverTransportImpl;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.alibaba.triver.trace.IRemoteLogProxy;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The kit's manifest, loaded by name as TriverManifest loads it, answers through RVProxy. */
@RunWith(RobolectricTestRunner.class)
public class AlibabaManifestTest {

    @Test
    public void manifestLoadedByNameInstallsTheKitProxies() throws Exception {
        // config groups come from the shipped settings; the favour/footprint switches default on
        assertTrue(RVProxy.get(IConfigProxy.class) instanceof ConfigProxy);
        // The group lookup returns a map of string values, so the switch is compared as the text
        // "true", not as a boolean.
        assertEquals("true", RVProxy.get(IConfigProxy.class).getConfigsByGroup("group_windmill_common").get("favor_enable"));
        assertTrue(RVProxy.get(RVConfigService.class) instanceof TriverRVConfigService);
        // An unknown key gives back the default passed in as the second argument.
        assertEquals("fallback", RVProxy.get(RVConfigService.class).getConfig("no_such_key", "fallback"));

        // no network here: the transport answers the network SDK's failure code
        assertTrue(RVProxy.get(RVTransportService.class) instanceof TriverTransportImpl);
        // Only the status code is read; -200 comes back when no network is reached.
        assertEquals(-200, RVProxy.get(RVTransportService.class).httpRequest(RVHttpRequest.newBuilder().url("https://app.example/a.zip").build()).getStatusCode());

        // the app-info database keeps what is written
        TriverDBProxy db = RVProxy.get(TriverDBProxy.class);
        assertTrue(db instanceof TBDBProxyImpl);
        assertTrue(db.isReady());
        AppInfoDao dao = new AppInfoDao();
        dao.appId = "3000000000000001";
        dao.version = "1.0.2";
        assertTrue(db.insertOrUpdate(dao));
        // querySQL returns rows keyed by app id, so the inserted row is found by the id set above
        // and still holds the version written.
        Map<String, AppInfoDao> rows = db.querySQL("SELECT * FROM cached_app_info2");
        assertEquals("1.0.2", rows.get("3000000000000001").version);

        // remote log lines are kept by the log SDK stand-in
        assertTrue(RVProxy.get(IRemoteLogProxy.class) instanceof RemoteLogProxyImpl);
        RVProxy.get(IRemoteLogProxy.class).eventLog("Triver", IRemoteLogProxy.LogLevel.Info, "open", null, null, "r1", null);
        // Only the newest line is read, so lines logged earlier in the run do not affect the
        // check.
        String last = com.taobao.weaver.log.a.logs().get(com.taobao.weaver.log.a.logs().size() - 1);
        // The line is passed as the assertion message so that a mismatch shows what was actually
        // logged.
        assertTrue(last, last.contains("WMLogLevelInfo Triver event open request=r1"));

        // the user-info extension sees no session after sign-out
        com.taobao.login4android.Login.logout();
        assertFalse(ExtensionPoint.as(IUserInfoExtension.class).create().isLogin());
        // has only checks that some file ability proxy is registered; its implementation is not
        // inspected.
        assertTrue(RVProxy.has(RVFileAbilityProxy.class));
    }
}
