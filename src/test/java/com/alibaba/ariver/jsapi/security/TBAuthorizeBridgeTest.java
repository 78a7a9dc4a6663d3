package com.alibaba.ariver.jsapi.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.permission.extension.auth.OpenAuthAdapter;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.rpc.biz.oauth.JsApiInvokeResultPB;
import com.alipay.mobile.framework.service.common.MpaasRpcService;
import com.alibaba.cun.superb.SignedIn;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mtopsdk.mtop.intf.MtopAnswers;
import unnamed.BundlePlatform;

/**
 * The TB authorisation APIs (TBAuthorizeBridge, a line of the kit's AlibabaManifest, which TriverManifest
 * loads by name) as a page of a mini program opened by its route calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class TBAuthorizeBridgeTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    /**
     * Static, so each test opens a fresh app id, and tokens or choices stored for one id never
     * reach another test. For example, the third test opened gets 3000000000000503.
     */
    private static long opened;
    private CunMiniProgramActivity container;
    private String appId;

    @Before
    public void openApp() {
        MtopAnswers.clear();
        appId = String.valueOf(3000000000000501L + opened++);
        Application application = RuntimeEnvironment.getApplication();
        BundlePlatform.openBundle(application, "cunsuperb://shop/index?_ariver_appid=" + appId + "&page=pages/shop/index");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(application).getNextStartedActivity();
        // When opening starts no new activity, the top activity is taken as the container.
        if (started == null) {
            Activity top = RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
            container = (CunMiniProgramActivity) top;
        } else {
            container = Robolectric.buildActivity(CunMiniProgramActivity.class, started).setup().get();
        }
        // the app's info as the app-info service gives it: its key and the native API scopes it declares
        AppInfoModel info = new AppInfoModel();
        info.setAppId(appId);
        // The token's storage key is this app key followed by "token", giving "23456789token"
        // below.
        info.setAppKey("23456789");
        AppModel model = new AppModel();
        model.setAppInfoModel(info);
        // The app declares three native scopes. openSetting lists only the ones that have a stored
        // choice.
        model.setPermission(JSONObject.parseObject(
                "{\"nativeApiScopeConfig\":{\"scope.userLocation\":{},\"scope.camera\":{},\"scope.album\":{}}}"));
        container.getApp().setData(AppModel.class, model);
    }

    private JSONObject call(String action, JSONObject params) throws InterruptedException {
        MiniAppBridge.Answers answers = MiniAppBridge.call(container, action, params);
        // answers that come from the network threads
        for (int i = 0; i < 100 && answers.all.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answers.last();
    }

    @Test
    public void sessionInfoIsGivenBackOnlyWhileTheAppsTokenIsValid() throws Exception {
        assertEquals("true", call("setTBSessionInfo", MiniAppBridge.params("sessionInfo", "{\"sid\":\"s-1\"}")).getString("success"));
        // An empty sessionInfo answers error 2.
        assertEquals(2, call("setTBSessionInfo", MiniAppBridge.params("sessionInfo", "")).getIntValue("error"));

        // no token yet: success without the session
        JSONObject noToken = call("getTBSessionInfo", new JSONObject());
        assertTrue(noToken.getBooleanValue("success"));
        assertFalse(noToken.containsKey("sid"));

        KVStorageProxy storage = RVProxy.get(KVStorageProxy.class);
        // The token expires 60 seconds from now, so it stays valid for the rest of the test.
        storage.putString(appId, "23456789token",
                "{\"accessToken\":\"t-1\",\"expirationTime\":" + (System.currentTimeMillis() + 60000) + "}");
        assertEquals("s-1", call("getTBSessionInfo", MiniAppBridge.params("platform", "TB")).getString("sid"));

        // another platform's session is not there
        assertEquals(3, call("getTBSessionInfo", MiniAppBridge.params("platform", "AP")).getIntValue("error"));
    }

    @Test
    public void tbCodeComesFromTheGatewayOrItsError() throws Exception {
        JSONObject failed = call("getTBCode", new JSONObject());
        // No gateway answer is registered yet, so the failure answers code -1 with success false.
        assertEquals(-1, failed.getIntValue("code"));
        assertFalse(failed.getBooleanValue("success"));

        MtopAnswers.answer("mtop.taobao.openlink.fusionapp.login.auth.code", "1.0", "{\"code\":\"c-42\"}");
        JSONObject answered = call("getTBCode", new JSONObject());
        assertEquals("c-42", answered.getString("code"));
        assertTrue(answered.getBooleanValue("success"));
    }

    @Test
    public void authorizeHandsTheScopesToTheOpenAuthService() throws Exception {
        // REQUESTS is static and shared across tests, so checks compare against the count taken
        // before the call.
        int before = OpenAuthAdapter.REQUESTS.size();

        JSONObject answer = call("authorize", MiniAppBridge.params("scopeNicks", "[\"scope.userInfo\"]", "platform", "TB"));

        // The open auth service cannot be reached here, but the request is still recorded and
        // checked below.
        assertEquals("open auth service unavailable", answer.getString("errorMessage"));
        OpenAuthAdapter.Request request = OpenAuthAdapter.REQUESTS.get(OpenAuthAdapter.REQUESTS.size() - 1);
        assertEquals(before + 1, OpenAuthAdapter.REQUESTS.size());
        assertEquals("TB", request.platform);
        assertEquals("[scope.userInfo]", request.scopeNicks.toString());
        // The request is marked with the tinyapp channel and the calling method's name.
        assertEquals("tinyapp", request.appExtInfo.get("channel"));
        assertEquals("authorize", request.appExtInfo.get("callMethod"));

        // a single scope that is not a JSON array is taken as it is
        call("authorize", MiniAppBridge.params("scopeNicks", "scope.userInfo"));
        assertEquals("[scope.userInfo]",
                OpenAuthAdapter.REQUESTS.get(OpenAuthAdapter.REQUESTS.size() - 1).scopeNicks.toString());
    }

    @Test
    public void authorizeWithoutScopesAnswersInvalidParam() throws Exception {
        int before = OpenAuthAdapter.REQUESTS.size();

        JSONObject answer = call("authorize", MiniAppBridge.params("platform", "TB"));

        assertNotNull("the page's call got no answer", answer);
        assertEquals(2, answer.getIntValue("error"));
        // No request is recorded when the scopes are missing.
        assertEquals(before, OpenAuthAdapter.REQUESTS.size());
    }

    @Test
    public void openSettingOpensTheSettingsPageAndAnswersTheStoredChoices() throws Exception {
        KVStorageProxy storage = RVProxy.get(KVStorageProxy.class);
        // Choices are stored under the scope name followed by "scope", for example "scope.camera"
        // becomes "scope.camerascope".
        storage.putString(appId, "scope.userLocationscope", "true");
        storage.putString(appId, "scope.camerascope", "false");

        JSONObject answer = call("openSetting", MiniAppBridge.params("platform", "TB"));

        JSONObject settings = answer.getJSONObject("authSetting");
        assertNotNull(settings);
        assertEquals(Boolean.TRUE, settings.getBoolean("scope.userLocation"));
        assertEquals(Boolean.FALSE, settings.getBoolean("scope.camera"));
        // Album is declared but has no stored choice, so it is left out.
        assertFalse(settings.containsKey("scope.album"));
        // openSetting pushes the native settings page as the active page.
        assertEquals("trvNative://authorize/settings", container.getApp().getActivePage().getPageURI());
        // the app's engine renders the settings page natively
        assertTrue(container.getApp().getActivePage().getRender()
                instanceof com.alibaba.triver.permission.settings.AuthorizeSettingRender);
    }

    @Test
    public void settingsOfAnotherPlatformAddTheScopesTheGatewayReportsValid() throws Exception {
        JsApiInvokeResultPB reply = new JsApiInvokeResultPB();
        reply.response = "{\"response\":{\"validScopeNicks\":[\"userInfo\",\"camera\"]}}";
        // The gateway's reply lists the scope nicks it considers valid for another platform.
        MpaasRpcService.answer("ariver.mobilegw.jsapi.invoke", reply);
        try {
            JSONObject settings = call("openSetting", MiniAppBridge.params("platform", "AP")).getJSONObject("authSetting");

            assertEquals(Boolean.TRUE, settings.getBoolean("userInfo"));
            assertEquals(Boolean.TRUE, settings.getBoolean("camera"));
            // Only the two scopes from the gateway appear, because nothing was stored for this
            // fresh app id.
            assertEquals(2, settings.size());
        } finally {
            // Cleared in finally, so the canned reply cannot reach other tests even when an
            // assertion fails.
            MpaasRpcService.clearAnswers();
        }
    }
}
