package com.alibaba.ariver.jsapi.rpc;

import static org.junit.Assert.assertEquals;

import com.alibaba.cun.superb.SignedIn;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page's rpc goes through the kernel's rpc extension to the rpc proxy the app registers (RpcProxyImpl over
 * the mPaaS RPC SDK); the gateway is not reachable here, and its error comes back to the page with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class RpcBridgeExtensionTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void rpcAnswersTheGatewaysErrorWithItsMessage() {
        CunMiniProgramActivity container = MiniAppBridge.open();
        // requestData is passed as a JSON array string, as the rpc takes it.
        JSONObject answer = MiniAppBridge.call(container, "rpc", MiniAppBridge.params("operationType",
                "cuntao.shop.stock", "requestData", "[{\"itemId\":\"1\"}]")).last();
        // The gateway cannot be reached here, so the page gets error 2 with the proxy's message
        // naming executeRPC.
        assertEquals(answer.toString(), 2, answer.getIntValue("error"));
        assertEquals("rpc gateway unavailable: executeRPC", answer.getString("errorMessage"));
    }
}
