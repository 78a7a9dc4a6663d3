/*
 * Checks that getUserInfo answers for whoever UserLoginPresenter has signed in. The test opens the
 * container, logs a user in and idles the main looper before calling. It then compares the nick
 * with the login name and the userId with what the account service registered in RVProxy reports.
 * The sign-out after the test clears the login state again.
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/** getUserInfo of the optional alibaba manifest: the signed-in account, through the account proxy. */
@RunWith(RobolectricTestRunner.class)
public class AlibabaUserApiTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @After
    public void signOut() {
        UserLoginPresenter.logout();
    }

    @Test
    public void getUserInfoAnswersTheSignedInAccount() {
        CunMiniProgramActivity container = MiniAppBridge.open();
        assertTrue(new UserLoginPresenter(null).login("alice"));
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject answer = MiniAppBridge.call(container, "getUserInfo", new JSONObject()).last();
        assertEquals("alice", answer.getString("nick"));
        // The userId is not fixed in the test but read from the same account service, so the check
        // is that the call and the service agree.
        assertEquals(RVProxy.get(RVAccountService.class).getUserId(), answer.getString("userId"));
    }
}
