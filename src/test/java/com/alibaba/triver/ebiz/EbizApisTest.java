package com.alibaba.triver.ebiz;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.kit.api.proxy.IEBizProxy;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPageContext;
import com.alibaba.cun.superb.SignedIn;
import org.junit.Rule;

/** The e-business JS APIs EbizManifest registers, handed to the platform's e-business capability. */
@RunWith(RobolectricTestRunner.class)
public class EbizApisTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private CunMiniProgramActivity container;
    private final PlatformEBiz platform = new PlatformEBiz();

    /** The platform's e-business capability as a test sees it: it keeps what it is asked and refuses chats. */
    static class PlatformEBiz implements IEBizProxy {
        Map<String, Object> skuParams;

        @Override
        public void openSKU(Context context, Map<String, Object> params, EBizCallback callback) {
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
            callback.onFailure("CHAT_UNAVAILABLE", "no chat", null);
        }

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
        container = MiniAppBridge.open(
                BridgeExtensionManifest.make(com.alibaba.triver.ebiz.api.SKUBridgeExtension.class),
                BridgeExtensionManifest.make(com.alibaba.triver.ebiz.api.ChatBridgeExtension.class));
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
}
