/*
 * Drives the uccBind, uccTrustLogin and uccUnbind bridge calls on an open container, once with an
 * account signed in and once with nobody signed in. On the signed-in path the test logs a user in
 * through UserLoginPresenter and idles the main looper before the first call. signOut runs after
 * each test, so the login state held through UserLoginPresenter's static logout and login does not
 * carry into the next test.
 */
package com.alibaba.triver.alibaba;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.alibaba.triver.permission.AccountProxyImpl;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;
import com.taobao.cun.bundle.miniProgram.proxyImpl.UserInfoProxyImpl;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/** uccBind/uccTrustLogin/uccUnbind of the optional alibaba manifest: the signed-in account bound to a site. */
@RunWith(RobolectricTestRunner.class)
public class AlibabaUccApiTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private CunMiniProgramActivity container;

    @Before
    public void setUp() {
        container = MiniAppBridge.open();
    }

    @After
    public void signOut() {
        UserLoginPresenter.logout();
    }

    @Test
    public void signedInAccountBindsTrustLogsInAndUnbinds() {
        // The presenter is built with null, and the assertion makes a refused login fail here
        // instead of showing up later as a bind error.
        assertTrue(new UserLoginPresenter(null).login("alice"));
        // Runs the work the login left queued on the main looper before the first call reads the
        // account.
        shadowOf(Looper.getMainLooper()).idle();
        // One params object serves all three calls, which differ only in the call name and run in
        // the order bind, trust login, unbind.
        JSONObject site = MiniAppBridge.params("site", "eleme");
        assertEquals(Boolean.TRUE, MiniAppBridge.call(container, "uccBind", site).last().get("success"));
        assertEquals(Boolean.TRUE, MiniAppBridge.call(container, "uccTrustLogin", site).last().get("success"));
        assertEquals(Boolean.TRUE, MiniAppBridge.call(container, "uccUnbind", site).last().get("success"));
    }

    @Test
    public void noSiteOrNobodySignedInIsRefused() {
        // Logs out first, so this test finds nobody signed in whatever ran before it.
        UserLoginPresenter.logout();
        // A request with no site at all is answered with error 1108.
        assertEquals(Integer.valueOf(1108), MiniAppBridge.call(container, "uccBind", new JSONObject()).last().get("error"));
        JSONObject answer = MiniAppBridge.call(container, "uccTrustLogin", MiniAppBridge.params("site", "eleme")).last();
        // With a site but no account, the trust login is answered with error 1109 and its fixed
        // Chinese message.
        assertEquals(Integer.valueOf(1109), answer.get("error"));
        assertEquals("免登失败", answer.getString("errorMessage"));
    }
}
