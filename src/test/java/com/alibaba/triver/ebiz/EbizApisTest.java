/*
 * Tests the e-business JS APIs of a mini-program container. Each test opens a container with
 * MiniAppBridge.open and registers PlatformEBiz as the IEBizProxy extension. It then calls an API
 * by name with parameters and checks the last answer the page received. Some APIs reach that
 * capability (showSku, openChat). Others go to the gateway (collected status), the router
 * (openDetail), a confirm dialog (favorShop) or the permission check (chooseAddress).
 */
package com.alibaba.triver.ebiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;
import com.alibaba.ariver.permission.service.DefaultAuthenticationProxyImpl;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.inside.impl.IMultiMtopProxy;
import com.alibaba.triver.inside.impl.MtopProxyImpl;
import com.alibaba.triver.inside.impl.MultiMtopProxyImpl;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.kit.api.proxy.IEBizProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.alibaba.triver.permission.AccountProxyImpl;
import com.taobao.cun.bundle.miniProgram.proxyImpl.UserInfoProxyImpl;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import mtopsdk.mtop.intf.MtopAnswers;

import unnamed.AppPageContext;
import com.alibaba.cun.superb.SignedIn;
import org.junit.Rule;

/** The e-business JS APIs EbizManifest registers, handed to the platform's e-business capability. */
@RunWith(RobolectricTestRunner.class)
public class EbizApisTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private CunMiniProgramActivity container;
    /**
     * Built anew for each test and registered in setUp, so skuParams only reflects that test's
     * calls.
     */
    private final PlatformEBiz platform = new PlatformEBiz();

    /** The platform's e-business capability as a test sees it: it keeps what it is asked and refuses chats. */
    static class PlatformEBiz implements IEBizProxy {
        /**
         * Parameters of the latest openSKU call; null until it is called.
         */
        Map<String, Object> skuParams;

        @Override
        public void openSKU(Context context, Map<String, Object> params, EBizCallback callback) {
            // Echoing itemId into the success result lets the test see that the bridge passes the
            // capability's result back to the page.
            skuParams = params;
            JSONObject result = new JSONObject();
            result.put("itemId", params.get("itemId"));
            callback.onSuccess(result);
        }

        @Override
        public void hideSKU(Context context, EBizCallback callback) {
            callback.onSuccess(new JSONObject());
        }

        @Override
        public void openChat(Context context, AppPageContext pageContext, Map<String, Object> params, EBizCallback callback) {
            // Always fails with a fixed code and message, which the test expects as the error and
            // errorMessage fields of the answer.
            callback.onFailure("CHAT_UNAVAILABLE", "no chat", null);
        }

        /**
         * openCart and confirmOrder never call back; no test here calls them.
         */
        @Override
        public void openCart(Context context, AppPageContext pageContext, Map<String, Object> params, EBizCallback callback) {
        }

        @Override
        public void confirmOrder(Context context, AppPageContext pageContext, String params, EBizCallback callback) {
        }

        @Override
        public void onInitialized() {
        }

        @Override
        public void onFinalized() {
        }
    }

    @Before
    public void setUp() {
        container = MiniAppBridge.open();
        // Registered after the container opens, so e-business calls from its pages reach this
        // object.
        ExtensionManager.getInstance().registerExtensionByPoint(null, IEBizProxy.class, platform);
    }

    @Test
    public void showSkuHandsTheItemToThePlatform() {
        JSONObject answer = MiniAppBridge.call(container, "showSku", MiniAppBridge.params("itemId", "5566")).last();
        assertEquals(answer.toString(), "5566", answer.getString("itemId"));
        assertEquals("5566", platform.skuParams.get("itemId"));
    }

    @Test
    public void openChatFailureReachesThePageWithCodeAndMessage() {
        JSONObject answer = MiniAppBridge.call(container, "openChat", MiniAppBridge.params("sellerNick", "a")).last();
        assertEquals("CHAT_UNAVAILABLE", answer.getString("error"));
        assertEquals("no chat", answer.getString("errorMessage"));
    }

    @Test
    public void chooseAddressWithoutTheUsersGrantIsUnauthorized() {
        // the app's info, as a loaded app has it (no app-info server here); the user granted no address scope
        AppModel appModel = new AppModel();
        // An empty AppInfoModel carries no granted scopes for the permission check to find.
        appModel.setAppInfoModel(new AppInfoModel());
        container.getApp().setData(AppModel.class, appModel);
        // the permission check runs in place of the background thread
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        // The failure message prints every answer. Error 2001 is expected, and no activity may
        // start, so no address picker opened.
        MiniAppBridge.Answers answers = MiniAppBridge.call(container, "chooseAddress", MiniAppBridge.params("searchAddress", "show"));
        assertEquals(answers.all.toString(), 2001, answers.last().getIntValue("error"));
        assertNull(shadowOf(container).getNextStartedActivity());
    }

    @Test
    public void checkGoodsCollectedStatusAnswersTheGatewaysRefusal() {
        JSONObject answer = MiniAppBridge.call(container, "checkGoodsCollectedStatus", MiniAppBridge.params("id", "5566")).last();
        // No answer is primed for this gateway API, so MtopAnswers refuses it with UNAVAILABLE,
        // and the page must get that code as its error.
        assertEquals(answer.toString(), MtopAnswers.UNAVAILABLE, answer.getString("error"));
    }

    @Test
    public void openDetailHandsTheItemPageToTheAppsRouter() {
        JSONObject answer = MiniAppBridge.call(container, "openDetail", MiniAppBridge.params("itemId", "5566")).last();
        // The router may start the detail page from the application or from the container, so both
        // recorders are checked before testing the URI.
        assertEquals(answer.toString(), Boolean.TRUE, answer.get("success"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (opened == null) {
            opened = shadowOf(container).getNextStartedActivity();
        }
        assertTrue(String.valueOf(opened), opened.toUri(0).contains("detail.m.tmall.com"));
    }

    @Test
    public void favorShopRefusedInTheDialogAnswersError11() {
        MiniAppBridge.Answers answers = MiniAppBridge.call(container, "favorShop", MiniAppBridge.params("id", "77"));
        // favorShop waits on a confirm dialog. Pressing the negative button declines, and the idle
        // runs the callback that answers with error 11.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, answers.last().getIntValue("error"));
    }
}
