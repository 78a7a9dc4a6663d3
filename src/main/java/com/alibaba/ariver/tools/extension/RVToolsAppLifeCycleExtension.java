/*
 * Relays app exit, pause and resume to the registered tools manager's lifecycle manager,
 * dispatching stop on exit and pause and start on resume. Dispatch happens only when that manager
 * is a DefaultAppLifeCycleManager, and any error it throws is logged and swallowed so the host
 * app's lifecycle continues. Exit also uninstalls the tools and clears the run flag, which makes
 * later pause and resume calls no-ops until the tools run again.
 */
package com.alibaba.ariver.tools.extension;

import android.support.annotation.Keep;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.AppExitPoint;
import com.alibaba.ariver.app.api.point.app.AppPausePoint;
import com.alibaba.ariver.app.api.point.app.AppResumePoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.RVTools;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.core.AppLifeCycleManager;
import com.alibaba.ariver.tools.core.DefaultAppLifeCycleManager;

/**
 * Hooks RVTools into app exit, pause and resume. It acts only when a RVToolsManager is registered and
 * RVTools has run.
 */
@Keep
public class RVToolsAppLifeCycleExtension implements AppExitPoint, AppPausePoint, AppResumePoint {
    private static final String TAG = "RVTools_RVToolsAppLifeCycle";

    @Override
    public void onAppExit(App app) {
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        if (rvToolsManager != null && RVTools.hasRun()) {
            try {
                AppLifeCycleManager appLifeCycleManager = rvToolsManager.getAppLifeCycleManager();
                // Listener errors are caught here so that uninstall below still runs even if
                // dispatch fails.
                if (appLifeCycleManager instanceof DefaultAppLifeCycleManager) {
                    try {
                        RVLogger.d(TAG, "runListenersOnAppExit");
                        ((DefaultAppLifeCycleManager) appLifeCycleManager).dispatchAppStop(app);
                    } catch (Throwable throwable) {
                        RVLogger.e(TAG, "runListenersOnAppExit found error: ", throwable);
                    }
                }
                // Any failure in uninstall or in fetching the lifecycle manager is logged by the
                // outer catch.
                rvToolsManager.uninstall();
            } catch (Throwable throwable) {
                RVLogger.e(TAG, "uninstall found error: ", throwable);
            } finally {
                // Cleared in finally so the run flag is reset even when uninstall throws; the next
                // exit then skips this whole block.
                RVTools.markRunStatus(false);
            }
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onAppPause(App app) {
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        if (rvToolsManager != null && RVTools.hasRun()) {
            AppLifeCycleManager appLifeCycleManager = rvToolsManager.getAppLifeCycleManager();
            // Pause sends the same stop dispatch as exit but leaves the tools installed and the
            // run flag set.
            if (appLifeCycleManager instanceof DefaultAppLifeCycleManager) {
                try {
                    RVLogger.d(TAG, "runListenersOnAppHide");
                    ((DefaultAppLifeCycleManager) appLifeCycleManager).dispatchAppStop(app);
                } catch (Throwable throwable) {
                    RVLogger.e(TAG, "runListenersOnAppHide found error: ", throwable);
                }
            }
        }
    }

    @Override
    public void onAppResume(App app) {
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        if (rvToolsManager != null && RVTools.hasRun()) {
            AppLifeCycleManager appLifeCycleManager = rvToolsManager.getAppLifeCycleManager();
            // Resume is the only callback here that dispatches start.
            if (appLifeCycleManager instanceof DefaultAppLifeCycleManager) {
                try {
                    RVLogger.d(TAG, "runListenersOnAppShow");
                    ((DefaultAppLifeCycleManager) appLifeCycleManager).dispatchAppStart(app);
                } catch (Throwable throwable) {
                    RVLogger.e(TAG, "runListenersOnAppShow found error: ", throwable);
                }
            }
        }
    }
}
