package com.alibaba.ariver.jsapi.mtop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.cun.superb.SignedIn;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopAnswers;
import unnamed.BundlePlatform;

/**
 * A page's sendMtop goes through the mtop extension TriverManifest registers (MtopBridgeExtention) and the
 * app's IMtopProxy (SendMtopProxyImpl) to the gateway; the gateway's answer, or its error, comes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MtopBridgeExtentionTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @After
    public void clearAnswers() {
        // MtopAnswers holds its canned answers statically, so clear them to keep them out of later
        // tests.
        MtopAnswers.clear();
    }

    private static JSONObject call(CunMiniProgramActivity container, JSONObject params) throws InterruptedException {
        MiniAppBridge.Answers answers = MiniAppBridge.call(container, "sendMtop", params);
        // the call runs on the network thread
        for (int i = 0; i < 100 && answers.all.isEmpty(); i++) {
            Thread.sleep(50);
            // Answers are posted back through the main looper, so it must be idled for them to
            // reach the page.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After a timeout the latest answer, if any, is returned as it stands.
        return answers.last();
    }

    @Test
    public void sendMtopGetsTheGatewaysAnswerOrItsError() throws InterruptedException {
        String appId = "3000000000000701";
        // This canned app info lets opening the app by its id succeed.
        MtopAnswers.answer("mtop.taobao.miniapp.appinfo.get", "1.0", "{\"result\":[{\"success\":true,"
                + "\"appInfoModel\":{\"appId\":\"" + appId + "\",\"name\":\"Village Shop\","
                + "\"packageUrl\":\"https://pkg.example/" + appId + ".amr\"}}]}");
        Application app = RuntimeEnvironment.getApplication();
        // Opening the route starts the container activity, which is then built from the started
        // intent.
        BundlePlatform.openBundle(app, "cunsuperb://shop/index?_ariver_appid=" + appId + "&page=pages/shop/index");
        shadowOf(Looper.getMainLooper()).idle();
        CunMiniProgramActivity container = Robolectric.buildActivity(CunMiniProgramActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The shop API's answer is registered only after the app is open.
        MtopAnswers.answer("mtop.cuntao.shop.get", "1.0", "{\"shopName\":\"Village Shop\"}");

        JSONObject answered = call(container, MiniAppBridge.params("api", "mtop.cuntao.shop.get", "v", "1.0",
                "data", MiniAppBridge.params("shopId", "7")));
        assertEquals(answered.toString(), "Village Shop", answered.getJSONObject("data").getString("shopName"));
        List<MtopRequest> requests = MtopAnswers.requests();
        // The last request sent carries the page's "data" fields as the request's data params.
        assertEquals("7", requests.get(requests.size() - 1).dataParams.get("shopId"));

        // No answer is registered for shop.list, so the page gets the UNAVAILABLE error and its
        // "unavailable" message.
        JSONObject failed = call(container, MiniAppBridge.params("api", "mtop.cuntao.shop.list", "v", "1.0"));
        assertEquals(failed.toString(), MtopAnswers.UNAVAILABLE, failed.getString("error"));
        assertEquals("unavailable", failed.getString("errorMessage"));
    }
}
