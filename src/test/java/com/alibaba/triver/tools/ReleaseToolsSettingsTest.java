package com.alibaba.triver.tools;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.cun.superb.SignedIn;
import com.alibaba.triver.kit.api.proxy.ITriverToolsProxy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;

/**
 * A release build's start of a mini program with the debug flag: the config the app registers (the
 * kit's ConfigProxy over the shipped config_center.json) closes the analyzer tools.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseToolsSettingsTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void aReleaseStartWithTheDebugFlagKeepsTheAnalyzerClosed() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the debuggable flag, so the start is treated as a release build.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;

        // nbsn=DEBUG is the flag asking for the analyzer tools.
        BundlePlatform.openBundle(app, "cunsuperb://shop/index?_ariver_appid=3000000000000151&nbsn=DEBUG");
        shadowOf(Looper.getMainLooper()).idle();

        // Still closed: in a release build the shipped config overrides the debug flag.
        assertFalse(RVProxy.get(ITriverToolsProxy.class).isToolsOpen());
    }
}
