/*
 * Checks the V8 worker preload that runs when the OnPreloadPoint extension bound to an app is told
 * to create the app context. Both tests open an app by route, build its container, trigger the
 * point, and poll PreloadScheduler for a worker stored under the app's start token. The static
 * PreloadScheduler.userAgent gates the worker: without it no worker appears, and with it one does.
 * tearDown clears it so later tests start without one.
 */
package com.alibaba.triver.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.cun.superb.SignedIn;
import com.alibaba.triver.point.OnPreloadPoint;
import com.alibaba.triver.preload.core.PreloadScheduler;
import com.alibaba.triver.triver_worker.v8worker.TRV8Worker;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BundlePlatform;

/**
 * The preload jobs the mini-program bundle's start registers (TriverProcessInitializer -> PreloadBootstrap),
 * run by the create-app point the container tells.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkerPreloadTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @After
    public void tearDown() {
        // userAgent is static, so leaving it set would let later tests preload a worker they did
        // not expect.
        PreloadScheduler.userAgent = null;
    }

    @Test
    public void creatingAnAppPreloadsAV8WorkerOnceAWebViewGaveTheUserAgent() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        BundlePlatform.openBundle(application, "cunsuperb://shop/index?_ariver_appid=3000000000000401&page=pages/index/index");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(application).getNextStartedActivity();
        App app = Robolectric.buildActivity(CunMiniProgramActivity.class, started).setup().get().getApp();
        // The point is bound to the app node, so its extensions run for this app.
        OnPreloadPoint point = ExtensionPoint.as(OnPreloadPoint.class).node(app).create();

        // no UC web view here, so the process-create web view job left no user agent: no worker
        point.createAppContext(app);
        // A fixed wait gives any asynchronous preload time to finish before the miss is asserted.
        Thread.sleep(500);
        assertNull(PreloadScheduler.getInstance().takeResult(app.getStartToken(), TRV8Worker.class));

        PreloadScheduler.userAgent = "Mozilla/5.0";
        point.createAppContext(app);
        TRV8Worker worker = null;
        for (int i = 0; i < 50 && worker == null; i++) {
            Thread.sleep(100);
            // takeResult looks up the result by start token and worker class; the loop allows up
            // to 50 tries, 100 ms apart.
            worker = PreloadScheduler.getInstance().takeResult(app.getStartToken(), TRV8Worker.class);
        }
        assertNotNull(worker);
        // the push runs the worker's pre-appx step: the client config script goes in first
        worker.tryToInjectStartupParamsAndPushWorker();
        // Scripts run asynchronously here, so the check waits up to 50 rounds of 50 ms for the
        // first one.
        for (int i = 0; i < 50 && worker.getExecutedScripts().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(worker.getExecutedScripts().contains("Inject CLIENT_EXTEND_CONFIG"));
        // The worker is destroyed at the end so it does not outlive the test.
        worker.destroy();
    }

    @Test
    public void aJsApiMessageTheWorkersScriptPostsRunsOnTheActivePage() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        BundlePlatform.openBundle(application, "cunsuperb://shop/index?_ariver_appid=3000000000000402&page=pages/index/index");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(application).getNextStartedActivity();
        App app = Robolectric.buildActivity(CunMiniProgramActivity.class, started).setup().get().getApp();
        PreloadScheduler.userAgent = "Mozilla/5.0";
        ExtensionPoint.as(OnPreloadPoint.class).node(app).create().createAppContext(app);
        TRV8Worker worker = null;
        for (int i = 0; i < 50 && worker == null; i++) {
            Thread.sleep(100);
            worker = PreloadScheduler.getInstance().takeResult(app.getStartToken(), TRV8Worker.class);
        }
        assertNotNull(worker);

        // The posted JSON names the alert handler and its data; only the message text is checked
        // on the dialog below.
        worker.postMessage(null, null, "{\"handlerName\":\"alert\",\"data\":{\"title\":\"Shop\",\"message\":\"Closed today\"}}");
        AlertDialog dialog = null;
        // Each round sleeps, idles the main looper and reads the latest dialog, so a dialog shown
        // by posted work is picked up.
        for (int i = 0; i < 50 && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        assertEquals("Closed today", shadowOf(dialog).getMessage());
        worker.destroy();
    }
}
