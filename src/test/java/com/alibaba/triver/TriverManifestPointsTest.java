/*
 * Checks the extension points and proxies that the app's start registers for mini programs, by
 * creating each point on a running App and calling it. setUp opens a mini program from a route and
 * takes its container from the started intent. When no intent was recorded, it takes the top
 * activity the kernel reports instead. Tests that change shared state, such as the application's
 * debug flag, the scene params or the gateway key, restore it in finally blocks so later tests see
 * the original values.
 */
package com.alibaba.triver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.permission.api.extension.PermissionGuildePoint;
import com.alibaba.ariver.remoterpc.serivce.RVRpcEnviromentService;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.extension.PackageQueryPoint;
import com.alibaba.ariver.v8worker.extension.V8ImportScriptErrorPoint;
import com.alibaba.ariver.v8worker.extension.V8JSErrorPoint;
import com.alibaba.ariver.v8worker.extension.V8SendMessageErrorPoint;
import com.alibaba.cun.superb.SignedIn;
import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.alibaba.triver.resource.TriverResourcePackage;
import com.alibaba.triver.resource.debug.LocalDebugResourcePackage;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.util.List;

import mtopsdk.mtop.intf.Mtop;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.BundlePlatform;

/**
 * The points and proxies TriverManifest registers, as the kernel calls them on an app the app's
 * start opened from a route (nothing is registered by the test).
 */
@RunWith(RobolectricTestRunner.class)
public class TriverManifestPointsTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    private Application application;
    private CunMiniProgramActivity container;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        // Opens the mini program through the app's route handling with a fixed app id and start
        // page. Idling lets the start be recorded or the container be created.
        BundlePlatform.openBundle(application, "cunsuperb://shop/index?_ariver_appid=3000000000000401&page=pages/index/index");
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent started = shadowOf(application).getNextStartedActivity();
        // A null intent means the container already exists, so the kernel's top activity is cast
        // and used instead of building one.
        container = started != null
                ? Robolectric.buildActivity(CunMiniProgramActivity.class, started).setup().get()
                : (CunMiniProgramActivity) RVProxy.get(com.alibaba.ariver.kernel.common.service.RVEnvironmentService.class)
                        .getTopActivity().get();
    }

    @Test
    public void permissionGuideAsksToOpenTheSettingsForAKnownPermission() {
        App app = container.getApp();
        // Creates the point bound to this app's node, which reaches whatever implementation is
        // registered for it.
        PermissionGuildePoint guide = ExtensionPoint.as(PermissionGuildePoint.class).node(app).create();

        // CAMERA has a label, so the guide returns true and shows a dialog with that permission's
        // text.
        assertTrue(guide.startPermissionGuide("CAMERA", "camera"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("开启相机权限", shadowOf(dialog).getMessage().toString());
        // a type without a label shows nothing
        assertFalse(guide.startPermissionGuide("SHORTCUT", "shortcut"));
        // An empty type is handled like an unlabelled one and shows nothing.
        assertFalse(guide.startPermissionGuide("", "none"));
    }

    @Test
    public void packageQueryGivesTheMainPackageAndTheLocalDebugPackageForADebugStart() {
        App app = container.getApp();
        PackageQueryPoint query = ExtensionPoint.as(PackageQueryPoint.class).node(app).create();

        // Without the debug settings, the main package is the normal resource package.
        assertTrue(query.getMainPackage(new ResourceContext(app)) instanceof TriverResourcePackage);

        ApplicationInfo info = application.getApplicationInfo();
        int flags = info.flags;
        // Both the debuggable flag and a debugInfo scene param of "ide" are set, to select the
        // local debug package.
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            app.getSceneParams().putSerializable("debugInfo", "ide");
            assertTrue(query.getMainPackage(new ResourceContext(app)) instanceof LocalDebugResourcePackage);
        } finally {
            // Restores the flags and scene params that the other tests share.
            info.flags = flags;
            app.getSceneParams().remove("debugInfo");
        }
    }

    @Test
    public void v8ErrorsAreReportedToTheErrorReporter() {
        App app = container.getApp();
        // The reporter keeps every report sent, so the count and the indexes below are taken
        // relative to what it held before.
        int before = BizErrorReporter.getInstance().getSent().size();

        ExtensionPoint.as(V8JSErrorPoint.class).node(app).create().onException("x is not defined", app.getAppId(), null);
        ExtensionPoint.as(V8ImportScriptErrorPoint.class).node(app).create().onLoadScriptError(new Exception("import failed"), app.getAppId(), null);
        ExtensionPoint.as(V8SendMessageErrorPoint.class).node(app).create().onSendMessageException(app.getAppId(), new Exception("closed"));

        List<BizErrorModule> sent = BizErrorReporter.getInstance().getSent();
        // Each of the three points adds one report, in call order: JS error code 23, import error
        // 24, send-message error 25.
        assertEquals(before + 3, sent.size());
        assertEquals("RV_JS_ERROR", sent.get(before).businessType);
        // Only the JS error is checked for business type and detail; its detail is the exception
        // message passed in.
        assertEquals("23", sent.get(before).exceptionCode);
        assertEquals("x is not defined", sent.get(before).exceptionDetail);
        assertEquals("24", sent.get(before + 1).exceptionCode);
        assertEquals("25", sent.get(before + 2).exceptionCode);
    }

    @Test
    public void rpcEnvironmentTakesTheGatewayKeyWhenNoneIsConfigured() {
        // Reads the shared config of the Mtop instance named OPEN and sets a known key on it.
        Mtop.MtopConfig config = Mtop.instance("OPEN", application).getMtopConfig();
        String appKey = config.appKey;
        config.appKey = "12345678";
        try {
            // With no key of its own configured, the RPC environment answers with the gateway's
            // key.
            assertEquals("12345678", RVProxy.get(RVRpcEnviromentService.class).getRpcAppKey());
        } finally {
            // Puts the original key back so other tests see the shared config unchanged.
            config.appKey = appKey;
        }
    }
}
