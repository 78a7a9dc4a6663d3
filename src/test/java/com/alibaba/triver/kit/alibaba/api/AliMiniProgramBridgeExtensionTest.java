/*
 * Calls the follow and follow-status bridges of an opened container and checks that they go out as
 * MTOP requests and that the gateway's answer, or its absence, reaches the page. MtopAnswers is
 * cleared after each test so an answer registered in one test does not leak into the next.
 */
package com.alibaba.triver.kit.alibaba.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.TriverFollowProxyImpl;
import com.alibaba.triver.kit.alibaba.AlibabaManifest;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.alibaba.cun.superb.SignedIn;
import org.junit.Rule;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopAnswers;

/**
 * The follow APIs of the kit's alibaba manifest go to the registered follow proxy, which sends the follow
 * requests to the business gateway; its refusal reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
public class AliMiniProgramBridgeExtensionTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void followAndStatusAnswerTheServicesError() {
        List<RVManifest.BridgeExtensionManifest> bridges = new AlibabaManifest().getBridgeExtensions();
        CunMiniProgramActivity container = MiniAppBridge.open();

        // With no answer registered, the status call fails with error 5 and the gateway's
        // "unavailable" message.
        JSONObject status = MiniAppBridge.call(container, "checkMiniProgramFollowStatus", new JSONObject()).last();
        assertEquals(5, status.getIntValue("error"));
        assertEquals("unavailable", status.getString("errorMessage"));

        JSONObject follow = MiniAppBridge.call(container, "followMiniProgram", new JSONObject()).last();
        // The follow call fails with the same message.
        assertEquals("unavailable", follow.getString("errorMessage"));
    }

    @Test
    public void followAndStatusSucceedWithTheServicesAnswer() {
        CunMiniProgramActivity container = MiniAppBridge.open();
        // the follow requests carry no API name: the gateway answers them under the empty one
        MtopAnswers.answer("", "", "true");

        JSONObject follow = MiniAppBridge.call(container, "followMiniProgram", new JSONObject()).last();
        assertTrue(follow.toString(), follow.getBooleanValue("success"));
        List<MtopRequest> requests = MtopAnswers.requests();
        // The last recorded request is the follow one, and its JSON data names the container's app
        // id as shopId.
        assertEquals(container.getApp().getAppId(),
                JSONObject.parseObject(requests.get(requests.size() - 1).getData()).getString("shopId"));

        // The same catch-all answer "true" also serves the status request, read back as
        // isFollowed.
        JSONObject status = MiniAppBridge.call(container, "checkMiniProgramFollowStatus", new JSONObject()).last();
        assertTrue(status.toString(), status.getBooleanValue("isFollowed"));
    }

    @After
    public void clearAnswers() {
        MtopAnswers.clear();
    }
}
