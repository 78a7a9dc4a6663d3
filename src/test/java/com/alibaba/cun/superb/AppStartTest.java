/*
 * Checks the app's start under Robolectric, which creates the manifest's application before each
 * test. One test compares the installer's bundle count with the [bundle] sections in
 * bundles_config.ini and catches a foreground event through a registered provider. Another reloads
 * the ini under a non-main process name, and a third feeds the installer a bundle whose activator
 * class cannot be found. The last routes to an unknown page. setProcessName fakes the
 * running-process list, so the platform sees whatever process name a test sets.
 */
package com.alibaba.cun.superb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.taobao.cun.bundle.extension.service.IHandlerAssist;
import com.taobao.cun.bundle.foundation.appeventcenter.AppEventMessage;
import com.taobao.cun.bundle.foundation.appeventcenter.AppLifecycleListener;
import com.taobao.cun.bundle.framework.MessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BundlePlatform;
import unnamed.RouteCallback;
import unnamed.RuntimeConfig;

/**
 * The app's start as the manifest names it: Robolectric creates MainApplication before each test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void startRunsEveryStepAndBundleServicesAnswer() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertTrue(RuntimeConfig.sdkEnabled);
        // Every [bundle] section in the ini must have become an installed bundle.
        assertEquals(bundlesInConfig(), BundlePlatform.getInstaller().getBundleCount());

        final List<Integer> events = new ArrayList<Integer>();
        // The provider is registered after start, so only events from the call below are
        // collected.
        BundlePlatform.registerProvider(AppEventMessage.class, new MessageListener<AppEventMessage>() {
            @Override
            public void onMessage(AppEventMessage event) {
                events.add(event.getEventType());
            }
        });
        BundlePlatform.getService(AppLifecycleListener.class).onForeground();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event must arrive, and it must be of the foreground type.
        assertEquals(Collections.singletonList(AppEventMessage.FOREGROUND), events);
    }

    @Test
    public void mainProcessOnlyBundlesSkipOtherProcesses() {
        Context app = RuntimeEnvironment.getApplication();
        int before = BundlePlatform.getInstaller().getBundleCount();
        // A name with a suffix after the package name, here :channel, marks a process other than
        // the main one.
        setProcessName(app, app.getPackageName() + ":channel");
        BundlePlatform.initFromIni("bundles_config.ini", app.getClassLoader());
        // Loading the ini again under that name must add no bundle.
        assertEquals(before, BundlePlatform.getInstaller().getBundleCount());

        // the main process (the app's start) loaded every bundle; a second load there would start MainActivator
        // again, and the router takes only one first route interceptor (NewStartUpFlow)
        setProcessName(app, app.getPackageName());
        assertEquals(bundlesInConfig(), before);
    }

    @Test
    public void bundleWithoutActivatorClassIsLeftOut() {
        Context app = RuntimeEnvironment.getApplication();
        int before = BundlePlatform.getInstaller().getBundleCount();
        // The map uses the same keys as an ini bundle section: bundle-name and bundle-activator.
        Map<String, String> bundle = new HashMap<String, String>();
        bundle.put("bundle-name", "missing");
        bundle.put("bundle-activator", "com.example.NoSuchActivator");
        // Calls the installer with empty global settings and a single bundle section.
        BundlePlatform.getInstaller().loadBundles(new HashMap<String, String>(),
                Collections.singletonList(bundle), app.getClassLoader());
        // A bundle whose activator class cannot be loaded must not be counted.
        assertEquals(before, BundlePlatform.getInstaller().getBundleCount());
        // The lifecycle service's handler assist must still be set after the failed load.
        assertFalse(((IHandlerAssist) BundlePlatform.getService(AppLifecycleListener.class))._handlerAssist$isNull());
    }

    @Test
    public void routeToUnknownTargetEndsInBrowserFallback() {
        // A one-element array lets the anonymous callback write the code back. It starts at
        // RESULT_UNKNOWN, so a callback that never fires fails the check.
        final int[] result = {RouteCallback.RESULT_UNKNOWN};
        BundlePlatform.openBundle(RuntimeEnvironment.getApplication(), "cunsuperb://no/such/page",
                new RouteCallback() {
                    @Override
                    public void onRouteResult(int code, Object value) {
                        result[0] = code;
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        // Routing to an unknown page is expected to end with RESULT_2.
        assertEquals(RouteCallback.RESULT_2, result[0]);
    }

    /**
     * Counts the lines that equal [bundle] after trimming and ignores all other lines. A file with
     * three such headers gives 3. A read failure becomes an AssertionError.
     */
    private static int bundlesInConfig() {
        try {
            java.util.Scanner in = new java.util.Scanner(RuntimeEnvironment.getApplication().getAssets()
                    .open("bundles_config.ini"), "UTF-8");
            int count = 0;
            while (in.hasNextLine()) {
                if (in.nextLine().trim().equals("[bundle]")) {
                    count++;
                }
            }
            in.close();
            return count;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Replaces the shadow ActivityManager's process list with one entry for this pid under the
     * given name. Code that looks up the current process name then gets that name.
     */
    private static void setProcessName(Context context, String name) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                name, android.os.Process.myPid(), null);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(info));
    }
}
