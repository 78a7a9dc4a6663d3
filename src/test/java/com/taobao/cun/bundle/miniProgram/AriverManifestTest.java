/*
 * Opens mini-program routes through BundlePlatform, then checks that they end in a
 * CunMiniProgramActivity showing the requested app and page. It also checks that an extension
 * action on that container is answered. MtopAnswers is cleared before each test so no canned
 * answer is left over.
 */
package com.taobao.cun.bundle.miniProgram;

import com.alibaba.cun.superb.SignedIn;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.ariver.integration.proxy.RVClientStarter;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;
import com.taobao.cun.bundle.miniProgram.proxyImpl.CunStartClientProxyImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mtopsdk.mtop.intf.MtopAnswers;
import unnamed.BundlePlatform;

/**
 * The app's kernel manifest (SuperbAriverManifest, named by the miniProgram bundle's ariver-manifest
 * param) as the app's start hands it to the kernel: nothing is registered by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class AriverManifestTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MtopAnswers.clear();
    }

    /**
     * Builds a route that carries the app id and the page; the container is either built from the
     * recorded start intent or, when none was recorded, taken as the kernel's top activity.
     */
    private CunMiniProgramActivity open(String appId) {
        BundlePlatform.openBundle(app, "cunsuperb://shop/index?_ariver_appid=" + appId + "&page=pages/shop/index");
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the recorded intent, so each open sees only its own
        // start.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            // the app's navigation hook already created the container screen
            Activity top = RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
            assertTrue(top instanceof CunMiniProgramActivity);
            return (CunMiniProgramActivity) top;
        }
        return Robolectric.buildActivity(CunMiniProgramActivity.class, started).setup().get();
    }

    @Test
    public void routeReachesTheContainerThroughTheStartClientTheManifestRegistered() {
        CunMiniProgramActivity container = open("3000000000000301");

        // The start client registered with the kernel must be the app's own implementation.
        assertTrue(RVProxy.get(RVClientStarter.class) instanceof CunStartClientProxyImpl);
        // The app id and page from the route must reach the running app and its active page.
        assertEquals("3000000000000301", container.getApp().getAppId());
        assertEquals("pages/shop/index", container.getApp().getActivePage().getPageURI());
    }

    @Test
    public void appExtensionActionAnswersThroughTheKernelDispatch() {
        CunMiniProgramActivity container = open("3000000000000302");

        // Calls the action through the bridge on the container and takes the last answer it
        // produced.
        JSONObject answer = MiniAppBridge.call(container, "thGetNotifySetting", new JSONObject()).last();

        assertNotNull(answer);
        assertTrue(answer.containsKey("isSystemNotifyOpen"));
        assertTrue(answer.containsKey("isCustomNotifyOpen"));
        assertTrue(answer.containsKey("isNotifyOpen"));
    }
}
