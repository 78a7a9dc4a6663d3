/*
 * Opens a mini program through its route while the app-info request is answered with a failure,
 * then checks what the splash view shows and what back does. The route only starts an activity, so
 * the test builds that started intent into a CunMiniProgramActivity and idles the main looper to
 * let the queued load work run. It then reads every text under the error view. The texts helper
 * gathers those texts so the check does not depend on the error view's layout.
 */
package com.alibaba.triver.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.cun.superb.SignedIn;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mtopsdk.mtop.intf.MtopAnswers;
import unnamed.BundlePlatform;
import unnamed.R;

/**
 * The container's splash view (TriverLoadingController, over the app's CunAppLoadProxyImpl) of a mini program
 * opened from a route, with what the app's start registered.
 */
@RunWith(RobolectricTestRunner.class)
public class TriverLoadingControllerTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void aClientTooOldGetsTheUpgradePageAndBackLeavesTheApp() {
        // Registers the answer for this request name and version before the route is opened; this
        // failure, with its errorCode and message, is what the test expects to turn into the
        // upgrade page.
        MtopAnswers.answer("mtop.taobao.miniapp.appinfo.get", "1.0", "{\"result\":[{\"success\":false,"
                + "\"appInfoModel\":{\"appId\":\"3000000000000191\"},\"errorCode\":\"2111\","
                + "\"errorMsg\":\"这个小程序需要更新的客户端版本才能打开\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform.openBundle(app, "cunsuperb://shop/index?_ariver_appid=3000000000000191");
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns the intent the route started, so the container is built
        // with the same route and appId.
        CunMiniProgramActivity container = Robolectric.buildActivity(CunMiniProgramActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String shown = texts(container.findViewById(R.id.app_error_view));
        assertTrue(shown, shown.contains("版本太低"));
        assertTrue(shown, shown.contains("去升级"));
        // The splash view consumes back by answering true, and the container is then finishing.
        assertTrue(container.getApp().getAppContext().getSplashView().backPressed());
        assertTrue(container.isFinishing());
    }

    /**
     * Walks the view tree depth first in child order and collects each TextView's text followed by
     * a newline; a view that is neither a TextView nor a ViewGroup adds nothing.
     */
    private static String texts(android.view.View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            all.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
