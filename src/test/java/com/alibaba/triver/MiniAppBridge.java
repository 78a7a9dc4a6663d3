package com.alibaba.triver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;

/**
 * A mini program opened from a route with what the app's start registered, so a test calls a JS API the
 * way the shown page does.
 */
public class MiniAppBridge {

    /** Every answer a call got on its bridge callback, in order. */
    public static class Answers implements BridgeCallback {
        /**
         * Both response kinds are kept in arrival order.
         */
        public final List<JSONObject> all = new ArrayList<>();

        @Override
        public void sendJSONResponse(JSONObject data) {
            all.add(data);
        }

        @Override
        public void sendBridgeResponse(BridgeResponse response) {
            all.add(response.get());
        }

        public JSONObject last() {
            // Null when the call has not answered yet.
            return all.isEmpty() ? null : all.get(all.size() - 1);
        }
    }

    /**
     * Static, so ids stay distinct across every open in the same JVM.
     */
    private static long opened;

    /**
     * Opens a mini program from a route, signed in, with what MainApplication's start registered (the
     * kernel manifest of the miniProgram bundle), and returns its container screen once its start is done.
     */
    public static CunMiniProgramActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        if (UserLoginPresenter.getSessionAccount() == null) {
            // the running app signs in before it opens a mini program (MainActivator's NewStartUpFlow);
            // a class that opens one keeps @Rule SignedIn, which also signs out after each test
            new UserLoginPresenter(null).login("tester");
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a new app id each time: a running app's record would be resumed instead
        BundlePlatform.openBundle(app, "cunsuperb://test/index?_ariver_appid=" + (3000000000000200L + opened++)
                + "&page=pages/index/index");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            // the app's navigation hook already created the container screen
            Activity top = RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
            if (top instanceof CunMiniProgramActivity) {
                return (CunMiniProgramActivity) top;
            }
        }
        CunMiniProgramActivity container = Robolectric.buildActivity(CunMiniProgramActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    public static Answers call(TriverActivity container, String action, JSONObject params) {
        Answers answers = new Answers();
        // Idling runs answers posted to the main looper before returning. Answers from other
        // threads that arrive later are not waited for.
        container.callBridge(action, params, answers);
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }

    /**
     * Pairs of key and value. A trailing odd argument is ignored, e.g. params("a", 1, "b") gives
     * {"a":1}. A key that is not a String throws ClassCastException.
     */
    public static JSONObject params(Object... keysAndValues) {
        JSONObject params = new JSONObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }
}
