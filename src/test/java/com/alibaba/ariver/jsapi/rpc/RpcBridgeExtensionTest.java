package com.alibaba.ariver.jsapi.rpc;

import static org.junit.Assert.assertEquals;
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
    public void rpcAnswersTheGatewaysJsonOrItsError() {
        // the kernel set up with the app's manifest, and a page of an open app bound to its screen, as the
        // container hands its page's calls to the kernel's dispatcher
        RVInitializer.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppNode node = new AppNode(new RVAppRecord("3000000000000141", 9141, new Bundle(), new Bundle()));
        node.bindActivity(host);
        Page page = node.pushPage("pages/stock/index", new Bundle());

        // the gateway is this test's own answer
        final Object[] gateway = {new RVRpcResponse(Collections.singletonMap("trace", "t1"), "{\"stock\":3}", "")};
        RVProxy.set(RVRpcProxy.class, defaults(RVRpcProxy.class, gateway));
        JSONObject params = new JSONObject();
        params.put("operationType", "cuntao.shop.stock");
        params.put("requestData", "[{\"itemId\":\"1\"}]");
        params.put("getResponse", true);
        final JSONObject[] answer = new JSONObject[1];
        assertTrue(BridgeDispatcher.dispatch(page, host, "rpc", params, callback(answer)));
        assertEquals(3, answer[0].getJSONObject("resData").getIntValue("stock"));
        assertEquals("t1", answer[0].getJSONObject("header").getString("trace"));

        gateway[0] = new RVRpcException(1002, "unavailable");
        BridgeDispatcher.dispatch(page, host, "rpc", params, callback(answer));
        assertEquals(1002, answer[0].getIntValue("error"));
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

    /** An implementation whose rpc answers (or throws) gateway[0]; other calls answer defaults. */
    @SuppressWarnings("unchecked")
    private static <T> T defaults(Class<T> type, final Object[] gateway) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if ("hashCode".equals(method.getName())) {
                    return 0;
                }
                if (gateway != null && method.getName().equals("sendSimpleRpc")) {
                    if (gateway[0] instanceof Throwable) {
                        throw (Throwable) gateway[0];
                    }
                    return gateway[0];
                }
                if (method.getReturnType() == String.class && args != null && args.length > 0) {
                    return args[args.length - 1];
                }
                if (method.getReturnType() == boolean.class) {
                    return false;
                }
                return method.getReturnType().isInterface() ? defaults(method.getReturnType(), null) : null;
            }
        });
    }
}
