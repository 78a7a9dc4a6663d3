/*
 * Checks the MTOP proxy the kernel hands out through RVProxy, in its synchronous, asynchronous and
 * inner asynchronous calls, against answers registered in MtopAnswers. MtopAnswers is cleared
 * before each test, so a call with no registered answer gets the unavailable error. apis() reads
 * back which API names were actually sent.
 */
package com.alibaba.triver.inside.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.mtop.IMtopProxy;
import com.alibaba.ariver.kernel.common.mtop.SendMtopParams;
import com.alibaba.ariver.kernel.common.mtop.SendMtopResponse;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mtopsdk.mtop.intf.MtopAnswers;

/**
 * The container's MTOP proxy (TriverManifest's IMtopProxy line, SendMtopProxyImpl over the named MTOP
 * instances) as the kernel hands it to a page after the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class MtopProxyTest {

    @Before
    public void setUp() {
        // Drops answers and recorded requests from the previous test, since MtopAnswers is reached
        // through static calls and is shared across tests.
        MtopAnswers.clear();
    }

    /**
     * Every request uses version "1.0", which the answers registered below match.
     */
    private static SendMtopParams params(String api) {
        SendMtopParams params = new SendMtopParams();
        params.api = api;
        params.v = "1.0";
        return params;
    }

    private static java.util.List<String> apis() {
        java.util.List<String> apis = new java.util.ArrayList<>();
        for (mtopsdk.mtop.domain.MtopRequest request : MtopAnswers.requests()) {
            apis.add(request.getApiName());
        }
        return apis;
    }

    @Test
    public void pageCallAnswersTheGatewaysUnavailableError() {
        SendMtopResponse response = RVProxy.get(IMtopProxy.class).requestSync(params("mtop.cuntao.test.page.query"));

        assertFalse(response.success);
        // With no answer registered for this API the call fails with MtopAnswers.UNAVAILABLE, yet
        // the request is still recorded as sent.
        assertEquals(MtopAnswers.UNAVAILABLE, response.errorCode);
        assertTrue(apis().contains("mtop.cuntao.test.page.query"));
    }

    @Test
    public void asyncCallGetsTheAnswerTheServerGives() {
        MtopAnswers.answer("mtop.cuntao.test.page.query", "1.0", "{\"items\":[1,2]}");
        // A one-slot array lets the anonymous callback store the response; the assertions right
        // after the call rely on the callback having already run.
        final SendMtopResponse[] answer = new SendMtopResponse[1];

        RVProxy.get(IMtopProxy.class).requestAsync(params("mtop.cuntao.test.page.query"), new IMtopProxy.Callback() {
            @Override
            public void onResult(SendMtopResponse response) {
                answer[0] = response;
            }
        });

        assertTrue(answer[0].success);
        // The answer text comes back under a "data" key of the response bytes: "{\"items\":[1,2]}"
        // gives an items array of size 2.
        assertEquals(2, JSONObject.parseObject(new String(answer[0].data)).getJSONObject("data").getJSONArray("items").size());
    }

    @Test
    public void innerAsyncCallFailureKeepsRetCodeAsErrorCode() {
        MtopAnswers.fail("mtop.cuntao.test.page.query", "1.0", "FAIL_BIZ_NO_ITEM", "no item");
        final SendMtopResponse[] answer = new SendMtopResponse[1];

        RVProxy.get(IMtopProxy.class).requestInnerAsync(params("mtop.cuntao.test.page.query"), new IMtopProxy.Callback() {
            @Override
            public void onResult(SendMtopResponse response) {
                answer[0] = response;
            }
        });

        // The failure's ret code and message come back unchanged as errorCode and errorMsg.
        assertEquals("FAIL_BIZ_NO_ITEM", answer[0].errorCode);
        assertEquals("no item", answer[0].errorMsg);
    }

    @Test
    public void callWithoutApiIsRefusedWithoutAsking() {
        // Params without an api; the check below shows that no request with a null API name was
        // recorded.
        SendMtopResponse response = RVProxy.get(IMtopProxy.class).requestSync(new SendMtopParams());

        assertFalse(response.success);
        assertFalse(apis().contains(null));
    }
}
