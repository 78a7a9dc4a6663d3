/*
 * Calls the navigation and app-state bridge actions of an opened container and checks each answer,
 * plus the effect on activities for navigation and exit. navigateToMiniProgram starts an intent
 * that, built into a second CunMiniProgramActivity, carries the requested appId; without an appId
 * it answers error 4. The other tests cover exitApp finishing the container, the run scene
 * reported as release, the hidden auth-setting entry, preloadBrandZone needing loadingParams, and
 * navigateToOutside needing a url.
 */
package com.alibaba.triver.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/** The mini-program navigation APIs of MiniProgramBridge (registered by TriverManifest). */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramBridgeTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private CunMiniProgramActivity container;

    @Before
    public void setUp() {
        container = MiniAppBridge.open();
    }

    @Test
    public void navigateToMiniProgramOpensTheOtherAppsContainer() {
        JSONObject answer = MiniAppBridge.call(container, "navigateToMiniProgram",
                MiniAppBridge.params("appId", "3000000000000999", "path", "pages/detail/detail", "query", "id=7")).last();
        // answer.toString() serves as the failure message, so a failed call shows its whole
        // answer.
        assertEquals(answer.toString(), Boolean.TRUE, answer.get("success"));
        // getNextStartedActivity takes the intent recorded by the shadow application; null would
        // mean the call answered success without starting anything.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        // Building and setting up the activity from the recorded intent shows that the intent
        // carries enough for the other container to report the requested appId.
        CunMiniProgramActivity other = org.robolectric.Robolectric.buildActivity(CunMiniProgramActivity.class, started)
                .setup().get();
        assertEquals("3000000000000999", other.getAppId());
    }

    @Test
    public void navigateToMiniProgramWithoutAppIdIsForbidden() {
        assertEquals(Integer.valueOf(4), MiniAppBridge.call(container, "navigateToMiniProgram",
                new JSONObject()).last().get("error"));
    }

    @Test
    public void exitAppClosesTheContainer() {
        assertEquals(Boolean.TRUE, MiniAppBridge.call(container, "exitApp", new JSONObject()).last().get("success"));
        // In Robolectric, isFinishing is true once finish has been called, so exitApp must have
        // finished this container activity.
        assertTrue(container.isFinishing());
    }

    @Test
    public void runSceneOfAnOnlineAppIsRelease() {
        JSONObject answer = MiniAppBridge.call(container, "getRunScene", new JSONObject()).last();
        assertEquals(answer.toString(), "release", answer.getString("envVersion"));
    }

    @Test
    public void authSettingEntryIsHiddenWithoutDynamicPermissions() {
        // The needShow flag is compared with Boolean.FALSE, so an absent flag would fail the test
        // rather than pass as false.
        assertEquals(Boolean.FALSE, MiniAppBridge.call(container, "needShowAuthSettingEntry", new JSONObject()).last().get("needShow"));
    }

    @Test
    public void preloadBrandZoneNeedsLoadingParams() {
        // Without loadingParams the call answers error 2; with a loadingParams object that holds
        // only a loadingImage, it succeeds.
        assertEquals(Integer.valueOf(2), MiniAppBridge.call(container, "preloadBrandZone", new JSONObject()).last().get("error"));
        assertEquals(Boolean.TRUE, MiniAppBridge.call(container, "preloadBrandZone", MiniAppBridge.params("loadingParams",
                MiniAppBridge.params("loadingImage", "https://img.example/l.png"))).last().get("success"));
    }

    @Test
    public void navigateToOutsideNeedsAUrl() {
        // An empty parameter object, with no url, answers error 4.
        assertEquals(Integer.valueOf(4), MiniAppBridge.call(container, "navigateToOutside", new JSONObject()).last().get("error"));
    }
}
