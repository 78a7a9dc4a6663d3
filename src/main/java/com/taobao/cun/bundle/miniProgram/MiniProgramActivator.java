package com.taobao.cun.bundle.miniProgram;

import android.app.Application;

import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.triver.TriverProcessInitializer;
import com.taobao.cun.bundle.extension.activator.IniBundleActivator;
import com.taobao.cun.util.CunLogger;

import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.MiniProgramConfig;
import unnamed.MiniProgramLauncher;
import unnamed.MiniProgramRouter;
import unnamed.ModuleInfo;

/**
 * Mini-program bundle: registers the mini-program services, claims mini-program routes and hands
 * the app's kernel manifest (named by the "ariver-manifest" param) to the kernel, then starts the process's
 * mini-program runtime (TriverProcessInitializer).
 */
@ModuleInfo
public class MiniProgramActivator extends IniBundleActivator {

    private MiniProgramRouter router;

    @Override
    public void selfStart(Map<String, Object> props) {
        BundlePlatform.registerService(MiniProgramService.class, new MiniProgramLauncher());
        BundlePlatform.registerService(MiniProgramConfigService.class, new MiniProgramConfigServiceImpl());
        // props may be null, and every param is optional. Without "app-url" the launcher config
        // keeps its current URL.
        Object appUrl = props != null ? props.get("app-url") : null;
        if (appUrl != null) {
            MiniProgramConfig.setAppUrl(appUrl.toString());
        }
        router = new MiniProgramRouter();
        BundlePlatform.addLifecycleListener(router);
        // Must be set before initProcess below, which starts the kernel with the manifest.
        Object manifest = props != null ? props.get("ariver-manifest") : null;
        if (manifest != null) {
            try {
                // The named class needs a public no-arg constructor and must be an RVManifest. On
                // any failure the error is only logged, setManifest is not called, and startup
                // goes on.
                RVInitializer.setManifest((RVManifest) Class.forName(manifest.toString()).newInstance());
            } catch (Exception e) {
                CunLogger.warn("MiniProgramActivator", "manifest " + manifest + ": " + e);
            }
        }
        // the process's mini-program runtime: the kernel with that manifest, the preload jobs, the event centre
        TriverProcessInitializer.initProcess((Application) BundlePlatform.getContext().getApplicationContext());
    }

    @Override
    public void selfStop() {
        // Must be the same router instance that selfStart added.
        BundlePlatform.removeLifecycleListener(router);
        BundlePlatform.unregisterService(MiniProgramService.class);
        BundlePlatform.unregisterService(MiniProgramConfigService.class);
    }
}
