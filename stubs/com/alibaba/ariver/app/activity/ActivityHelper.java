// Stand-in for the kernel's container-screen helper (com.alibaba.ariver.app.activity.ActivityHelper): the
// container hands it the app it made, and the helper gives the app the context its subclass creates; then it
// starts the app as the kernel does: the app context's splash view shows the loading view while the start
// client's prepare controller gets the app's info, then exits for the app, whose first page the app context
// starts in the screen, or shows the error page with the failure's code and message. An app the IDE's trace
// channel started gets the kernel's trace debug (installTraceDebug).
package com.alibaba.ariver.app.activity;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.app.api.point.app.AppExitPoint;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.integration.proxy.RVClientStarter;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;
import com.alibaba.ariver.resource.api.prepare.PrepareData;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.ariver.tracedebug.core.TraceDebugEngine;
import com.alibaba.ariver.tracedebug.core.TraceDebugEngineImpl;

public abstract class ActivityHelper {
    private final FragmentActivity activity;
    private App app;

    /** The container hears how the app's start ended. */
    public interface StartListener {
        void onAppPrepared(AppModel appModel, EntryInfo entryInfo);

        void onAppPrepareFailed(PrepareException e);
    }

    public ActivityHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public App getApp() {
        return app;
    }

    /** Binds the app to the screen: the app gets the context createAppContext makes. */
    public void bindApp(AppNode app) {
        this.app = app;
        app.setAppContext(createAppContext(app, activity));
    }

    /**
     * Starts the bound app: shows the splash view's loading view and gets the app's info; on success the
     * app keeps its AppModel, the listener hears the entry info and the splash view exits; on failure the
     * splash view shows the error.
     */
    public void startApp(final StartListener listener) {
        final long startTime = System.currentTimeMillis();
        final TraceDebugEngine traceDebugEngine = installTraceDebug();
        final SplashView splashView = app.getAppContext() != null ? app.getAppContext().getSplashView() : null;
        final PrepareContext prepareContext = new PrepareContext(app.getAppId(), app.getStartParams(),
                app.getSceneParams());
        if (splashView != null) {
            splashView.showLoading(prepareContext.getEntryInfo());
        }
        PrepareController controller = RVProxy.get(RVClientStarter.class).createPrepareController(prepareContext,
                new PrepareCallback() {
                    @Override
                    public void prepareFinish(PrepareData data) {
                        app.setData(AppModel.class, data.appModel);
                        if (traceDebugEngine != null && traceDebugEngine.isActive()) {
                            traceDebugEngine.enable(app, WebSettings.getDefaultUserAgent(activity), startTime);
                        }
                        EntryInfo entryInfo = prepareContext.getEntryInfo();
                        if (splashView != null && entryInfo != null) {
                            splashView.update(entryInfo);
                        }
                        listener.onAppPrepared(data.appModel, entryInfo);
                        // the app's first page goes into the screen
                        if (app.getAppContext() != null && app.getActivePage() != null) {
                            app.getAppContext().start(app.getActivePage());
                        }
                        if (splashView != null) {
                            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                                @Override
                                public void run() {
                                    splashView.exit(null);
                                }
                            });
                        }
                    }

                    @Override
                    public void prepareFail(PrepareData data, PrepareException e) {
                        if (splashView != null) {
                            splashView.showError(e.getCode(), e.getMessage(), null);
                        }
                        listener.onAppPrepareFailed(e);
                    }
                });
        if (controller != null) {
            controller.start();
        }
    }

    /**
     * The kernel's trace debug of an app the IDE's trace channel started (start param "channelId"): installed
     * as the app starts, enabled once its info is in, uninstalled when the app exits.
     */
    private TraceDebugEngine installTraceDebug() {
        if (TextUtils.isEmpty(BundleUtils.getString(app.getStartParams(), "channelId"))) {
            return null;
        }
        final TraceDebugEngine engine = new TraceDebugEngineImpl();
        StartClientBundle bundle = new StartClientBundle();
        bundle.appId = app.getAppId();
        bundle.startToken = app.getStartToken();
        bundle.startParams = app.getStartParams();
        bundle.sceneParams = app.getSceneParams();
        engine.install(app, bundle);
        ExtensionManager.getInstance().registerExtensionByPoint(app, AppExitPoint.class, new AppExitPoint() {
            @Override
            public void onAppExit(App exited) {
                engine.uninstall(exited);
            }

            @Override
            public void onInitialized() {
            }

            @Override
            public void onFinalized() {
            }
        });
        return engine;
    }

    protected abstract AppContext createAppContext(App app, FragmentActivity activity);
}
