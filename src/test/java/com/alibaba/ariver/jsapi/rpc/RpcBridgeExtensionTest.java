package com.alibaba.ariver.jsapi.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDispatcher;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.rpc.RVRpcException;
import com.alibaba.ariver.kernel.common.rpc.RVRpcProxy;
import com.alibaba.ariver.kernel.common.rpc.RVRpcResponse;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.miniProgram.MiniProgramOpenTest;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page's rpc goes through the kernel's rpc proxy; its JSON answer or its error code comes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class RpcBridgeExtensionTest {

    @Test
    public void rpcAnswersTheGatewaysError() {
        // the kernel as the app's start set it up, and a page of an open app bound to its screen, as the
        // container hands its page's calls to the kernel's dispatcher
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppNode node = new AppNode(new RVAppRecord("3000000000000141", 9141, new Bundle(), new Bundle()));
        node.bindActivity(host);
        Page page = node.pushPage("pages/stock/index", new Bundle());

        JSONObject params = new JSONObject();
        params.put("operationType", "cuntao.shop.stock");
        params.put("requestData", "[{\"itemId\":\"1\"}]");
        params.put("getResponse", true);
        final JSONObject[] answer = new JSONObject[1];
        assertTrue(BridgeDispatcher.dispatch(page, host, "rpc", params, callback(answer)));
        // the app's rpc proxy (RpcProxyImpl) over the mPaaS RPC stand-in: the gateway can't be reached
        assertEquals(com.alipay.mobile.common.rpc.RpcException.NETWORK_UNAVAILABLE, answer[0].getIntValue("error"));
        assertFalse(answer[0].containsKey("resData"));
    }

    private static BridgeCallback callback(final JSONObject[] answer) {
        return new BridgeCallback() {
            @Override
            public void sendJSONResponse(JSONObject data) {
                answer[0] = data;
            }

            @Override
            public void sendBridgeResponse(BridgeResponse response) {
                answer[0] = response.get();
            }
        };
    }
}
