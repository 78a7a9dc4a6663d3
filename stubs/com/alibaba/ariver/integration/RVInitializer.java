// Stand-in for the kernel's initializer (com.alibaba.ariver.integration.RVInitializer): on the first
// init it installs its own dialog extensions, what the host's manifest lists (proxies, extensions, bridge
// extensions), then its own bridge extensions (alert, confirm, prompt, rpc), and an environment service, the
// extension service and the trace-debug proxy when the manifest gave none.
package com.alibaba.ariver.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.lang.ref.WeakReference;

public class RVInitializer {
    private static RVManifest sManifest;
    private static boolean sInitialized;
    private static Context sApplication;

    /** The host hands its manifest to the kernel; it is installed on the first init. */
    public static synchronized void setManifest(RVManifest manifest) {
        sManifest = manifest;
        sInitialized = false;
    }

    public static void setPrinter(RVProxy.Printer printer) {
        RVProxy.setPrinter(printer);
    }

    public static synchronized void init(Context context) {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        // the kernel's own dialog extensions; a host's, registered after them, answers last
        ExtensionManager.getInstance().register(new ExtensionMetaInfo("ariver",
                com.alibaba.ariver.app.api.point.dialog.DefaultDialogImplExtension.class.getName(),
                java.util.Collections.singletonList(com.alibaba.ariver.app.api.point.dialog.DialogPoint.class.getName())));
        ExtensionManager.getInstance().register(new ExtensionMetaInfo("ariver",
                com.alibaba.ariver.jsapi.dialog.DefaultPromptImplExtension.class.getName(),
                java.util.Collections.singletonList(com.alibaba.ariver.app.api.point.dialog.PromptPoint.class.getName())));
        // the host's environment comes first, so a manifest keeps it; one left by an earlier start of the app
        // (another application object, another process) is dropped, so the host's start sets its own again
        if (context != null && context.getApplicationContext() != sApplication) {
            sApplication = context.getApplicationContext();
            RVProxy.set(RVEnvironmentService.class, null);
        }
        if (sManifest != null) {
            for (RVManifest.IProxyManifest proxy : sManifest.getProxies()) {
                proxy.install();
            }
            ExtensionManager manager = ExtensionManager.getInstance();
            for (ExtensionMetaInfo info : sManifest.getExtensions()) {
                manager.register(info);
            }
            for (RVManifest.BridgeExtensionManifest bridge : sManifest.getBridgeExtensions()) {
                manager.registerBridgeExtension(bridge);
            }
        } else {
            RVLogger.w("AriverInt:RVInitializer", "no manifest handed to the kernel");
        }
        // the kernel's own bridge extensions come after the host's, so a host's extension for the same action wins
        ExtensionManager.getInstance().registerBridgeExtension(
                RVManifest.BridgeExtensionManifest.make(com.alibaba.ariver.jsapi.dialog.DialogBridgeExtension.class));
        ExtensionManager.getInstance().registerBridgeExtension(
                RVManifest.BridgeExtensionManifest.make(com.alibaba.ariver.jsapi.rpc.RpcBridgeExtension.class));
        ExtensionManager.getInstance().registerBridgeExtension(
                RVManifest.BridgeExtensionManifest.make(com.alibaba.ariver.jsapi.rpc.TinyRpcBridgeExtension.class));
        ExtensionManager.getInstance().registerBridgeExtension(
                RVManifest.BridgeExtensionManifest.make(com.alibaba.ariver.jsapi.rpc.TinyAppxRpcBridgeExtension.class));
        ExtensionManager.getInstance().registerBridgeExtension(
                RVManifest.BridgeExtensionManifest.make(com.alibaba.ariver.jsapi.resource.ResourceJsApiBridgeExtension.class));
        ExtensionManager.getInstance().registerBridgeExtension(
                RVManifest.BridgeExtensionManifest.make(com.alibaba.ariver.jsapi.resource.SnapshotBridgeExtension.class));
        // the kernel's extension service and its trace-debug default (any app may be traced, with the kernel's
        // own CPU/memory/FPS sampling), unless the host registered its own
        if (!RVProxy.has(com.alibaba.ariver.kernel.common.service.RVExtensionService.class)) {
            RVProxy.set(com.alibaba.ariver.kernel.common.service.RVExtensionService.class,
                    new com.alibaba.ariver.kernel.common.service.RVExtensionService() {
                        @Override
                        public ExtensionManager getExtensionManager() {
                            return ExtensionManager.getInstance();
                        }
                    });
        }
        if (!RVProxy.has(com.alibaba.ariver.tracedebug.core.TraceDebugProxy.class)) {
            RVProxy.set(com.alibaba.ariver.tracedebug.core.TraceDebugProxy.class,
                    new com.alibaba.ariver.tracedebug.core.TraceDebugProxy() {
                        @Override
                        public boolean supportTraceDebug(String appId) {
                            return true;
                        }

                        @Override
                        public boolean disableDefaultNativePerfCollector(String appId) {
                            return false;
                        }
                    });
        }
        RVEnvironmentService env = RVProxy.get(RVEnvironmentService.class);
        if (context != null && (env.getApplicationContext() == null
                || (env instanceof DefaultEnvironment && env.getApplicationContext() != context.getApplicationContext()))) {
            RVProxy.set(RVEnvironmentService.class, new DefaultEnvironment((Application) context.getApplicationContext()));
        }
    }

    /** The environment the kernel keeps when the host gives none: the application and its top activity. */
    static class DefaultEnvironment implements RVEnvironmentService, Application.ActivityLifecycleCallbacks {
        private final Application application;
        private WeakReference<Activity> top = new WeakReference<>(null);

        DefaultEnvironment(Application application) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }

        @Override
        public Application getApplicationContext() {
            return application;
        }

        @Override
        public WeakReference<Activity> getTopActivity() {
            return top;
        }

        @Override
        public android.content.res.Resources getResources(String appId) {
            return application.getResources();
        }

        @Override
        public int getLpid() {
            return android.os.Process.myPid();
        }

        @Override
        public String getProductVersion() {
            try {
                return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public String convertPlatform(String source) {
            return source;
        }

        @Override
        public void openUrl(String url) {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse(url));
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }

        @Override
        public String getAppName() {
            return String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
        }

        @Override
        public String getAppExternalStoragePath() {
            java.io.File dir = application.getExternalFilesDir(null);
            return dir != null ? dir.getAbsolutePath() : null;
        }

        @Override
        public String getAppLanguage() {
            return java.util.Locale.getDefault().getLanguage();
        }

        @Override
        public boolean isBackgroundRunning() {
            return top.get() == null;
        }

        @Override
        public String defaultPlatform() {
            return "Android";
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            top = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            top = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (top.get() == activity) {
                top = new WeakReference<>(null);
            }
        }
    }
}
