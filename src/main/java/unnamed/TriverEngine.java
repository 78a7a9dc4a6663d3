/*
 * Engine that provides the renders and the script worker for an app. init waits, up to a timeout,
 * for the UC web core when it is not yet supported. createRender reuses a preloaded web view keyed
 * by the app's start token and gives each render a Handler on a dedicated thread. createWorker
 * picks a JSC or V8 worker and keeps it, so onDestroy can destroy it before quitting that thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.Log;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.BaseEngineImpl;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.EngineInitCallback;
import com.alibaba.ariver.engine.api.bridge.model.EngineSetupCallback;
import com.alibaba.ariver.engine.api.bridge.model.InitParams;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;
import com.alibaba.triver.preload.core.PreloadScheduler;
import com.alibaba.triver.triver_render.render.WMLTRWebView;
import com.alibaba.triver.triver_worker.v8worker.TRV8Worker;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TriverEngine extends BaseEngineImpl {
    private static final String FAILURE_CODE = "-1001";
    private static final String TAG = "TriverEngineImpl";
    private static final String V8_DEGRADE_MESSAGE = "V8被迫降级JSC";
    private static final String V8_DEGRADE_TO_JSC_KEY = "V8_DEGRADE_TO_JSC";
    /**
     * The last worker built by createWorker; onDestroy destroys it.
     */
    private Worker worker = null;
    /**
     * Started in the constructor so that its looper exists when createRender builds Handlers on
     * it; onDestroy quits it.
     */
    private HandlerThread renderThread = new HandlerThread("TriverRenderChannelThread");

    @Override
    public String getInstanceId() {
        return null;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    public TriverEngine(String engineType, Node node) {
        super(engineType, node);
        this.renderThread.start();
    }

    /**
     * Reports success at once when the UC web core is supported. Otherwise the AriverApp group
     * fails immediately. Other groups wait up to the configured timeout for a share-start event
     * and then report success whether or not the wait was released.
     */
    @Override
    public void init(InitParams initParams, EngineInitCallback engineInitCallback) {
        super.init(initParams, engineInitCallback);
        if (!WVUCWebView.getUCSDKSupport()) {
            if ("AriverApp".equals(RVProxy.get(IEnvProxy.class).getAppGroup())) {
                engineInitCallback.initResult(false, "init uc");
                return;
            }
            CountDownLatch countDownLatch = new CountDownLatch(1);
            EngineRegistry.getInstance().addListener(new LatchReleaseTask(this, countDownLatch));
            // Checked again after the listener is registered, so support that appeared in between
            // releases the latch instead of costing the full timeout.
            if (WVUCWebView.getUCSDKSupport()) {
                countDownLatch.countDown();
            }
            try {
                countDownLatch.await(TimeoutConfig.getInitTimeout(), TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                RVLogger.w(Log.getStackTraceString(e));
            }
            // Reached whether the latch was counted down or the timeout or an interrupt ended the
            // wait.
            engineInitCallback.initResult(true, "init uc");
            return;
        }
        engineInitCallback.initResult(true, "mock init succ");
    }

    @Override
    public void setup(Bundle startParams, Bundle sceneParams, EngineSetupCallback callback) {
    }

    @Override
    public Render createRender(Activity activity, Node node, CreateParams createParams) {
        RVLogger.printPerformanceLog("Render", "Start create render");
        if (node instanceof Page) {
            com.alibaba.triver.trace.TriverTraceLogger.writePageLog("Triver/Render", null, "CreateRenderStart", null, (Page) node);
        }
        Page page = (Page) node;
        // Pages whose original URI starts with the settings prefix get the authorization-settings
        // render and skip the preload lookup and monitoring.
        if (page.getOriginalURI().startsWith(PageUtils.getSettingsUrlPrefix())) {
            return new com.alibaba.triver.permission.settings.AuthorizeSettingRender(this, activity, page, createParams);
        }
        // The app's start token keys the preload cache; -1 is used when the page has no app.
        long startToken = page.getApp() != null ? page.getApp().getStartToken() : -1;
        WMLTRWebView wMLTRWebView = PreloadScheduler.getInstance().getResult(startToken, WMLTRWebView.class);
        if (wMLTRWebView != null) {
            RVLogger.e("Webview preLoad hit");
            RVLogger.printPerformanceLog("Render", "Render preload 命中");
            com.alibaba.triver.trace.TriverTraceLogger.writePageLog("Triver/Render", null, "RenderPreloadHit", null, page);
        } else {
            RVLogger.e("Webview preLoad miss");
        }
        try {
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(AppMonitorEvent.newBuilder().setPage(page).setEventName("renderStart").setValue(Double.valueOf(1.0d)).build());
        } catch (Exception e) {
            RVLogger.w(TAG, e.getMessage());
        }
        // Passes the preloaded web view, or null on a miss. Each render gets a new Handler posting
        // to the shared render thread.
        return new com.alibaba.triver.triver_render.render.WebViewRender(this, activity, page, createParams, wMLTRWebView, new Handler(this.renderThread.getLooper()));
    }

    /**
     * If the V8 library file is missing, JSC is forced; otherwise TimeoutConfig.shouldUseJsc
     * decides. A JSC attempt that returns null falls back to V8. For example, with the library
     * present and JSC disabled, V8 is built directly.
     */
    @Override
    public Worker createWorker(Context context, Node node, String workerId, String workerUrl) {
        boolean useJsc;
        Worker worker;
        PreloadScheduler.workerUrl = workerUrl;
        App app = node.bubbleFindNode(App.class);
        try {
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(AppMonitorEvent.newBuilder().setApp(app).setEventName("workerStart").setValue(Double.valueOf(1.0d)).build());
        } catch (Exception e) {
            RVLogger.w(TAG, e.getMessage());
        }
        boolean jscEnabled = TimeoutConfig.shouldUseJsc(app);
        if (!onShareStart()) {
            useJsc = true;
        } else {
            useJsc = jscEnabled;
        }
        if (useJsc) {
            worker = createJscWorker(app, workerUrl, workerId);
        } else {
            worker = null;
        }
        // Recorded as JSC only when JSC was chosen and actually built, so a failed JSC attempt is
        // recorded as V8, matching the fallback below.
        RVProxy.get(ITriverMonitorProxy.class).addData2Performance(app, "JSEngineType", useJsc && worker != null ? "JSC" : "V8");
        if (!useJsc || worker == null) {
            worker = createV8Worker(app, workerUrl, workerId);
        }
        // Kept so that onDestroy can destroy it.
        this.worker = worker;
        Bundle bundle = null;
        if (app != null) {
            bundle = app.getSceneParams();
        }
        RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(AppMonitorEvent.newBuilder().setApp(app).setEventName("workerAppxLoaded").setValue(Double.valueOf(1.0d)).build());
        RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(AppMonitorEvent.newBuilder().setApp(app).setEventName("workerFinish").setValue(Double.valueOf(1.0d)).build());
        if (bundle != null) {
            bundle.putBoolean("workerAppxLoaded", true);
        }
        return worker;
    }

    /**
     * Destroys the worker before the base teardown, then stops the render thread; an error from
     * quitting is logged, not thrown.
     */
    @Override
    protected void onDestroy() {
        Worker worker = this.worker;
        if (worker != null) {
            worker.destroy();
        }
        super.onDestroy();
        try {
            // quitSafely (API 18 and later) lets messages that are already due run before the
            // looper stops; older platforms use quit, which drops pending messages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                this.renderThread.quitSafely();
            } else {
                this.renderThread.quit();
            }
        } catch (Throwable e) {
            RVLogger.e("mRenderChannelThread quit error", e);
        }
    }

    /**
     * Reuses the preloaded V8 worker for the app's start token, or builds one with the app's
     * plugin list, passing null when there are no plugins. Either way, the same startup sequence
     * then runs.
     */
    private TRV8Worker createV8Worker(App app, String workerUrl, String workerId) {
        long startToken = app != null ? app.getStartToken() : -1;
        TRV8Worker tRV8Worker = PreloadScheduler.getInstance().getResult(startToken, TRV8Worker.class);
        if (tRV8Worker == null) {
            RVLogger.e("TRV8Worker preLoad miss");
            List list = null;
            AppModel appModel = app.getData(AppModel.class);
            if (!(appModel == null || appModel.getAppInfoModel() == null || appModel.getAppInfoModel().getPlugins() == null || appModel.getAppInfoModel().getPlugins().size() <= 0)) {
                list = appModel.getAppInfoModel().getPlugins();
            }
            tRV8Worker = new TRV8Worker(app, workerUrl, list, null, null);
        } else {
            RVLogger.e("TRV8Worker preLoad hit");
        }
        // Sequence: bridge ready, startup params, worker id, render ready, then inject params and
        // push. The JSC path runs the same steps without the bridge call.
        tRV8Worker.AlipayJSBridgeReady();
        tRV8Worker.setStartupParams(app.getStartParams());
        tRV8Worker.setWorkerId(workerId);
        tRV8Worker.setRenderReady();
        tRV8Worker.tryToInjectStartupParamsAndPushWorker();
        RVLogger.e("TRiver Use TRV8Worker");
        return tRV8Worker;
    }

    /**
     * Builds the JSC worker by class name through reflection. If construction throws, it logs the
     * error and returns null. If a later setup call throws, it returns the partly set-up worker.
     */
    private Worker createJscWorker(App app, String workerUrl, String workerId) {
        Worker worker = null;
        try {
            worker = (Worker) Class.forName("com.alibaba.triver.jscworker.JSCWorker").getConstructor(App.class, String.class).newInstance(app, workerUrl);
            worker.setStartupParams(app.getStartParams());
            worker.setWorkerId(workerId);
            worker.setRenderReady();
            worker.tryToInjectStartupParamsAndPushWorker();
            RVLogger.e("TRiver Use JSCWorker");
        } catch (Throwable e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return worker;
    }

    /**
     * Returns true only when a file exists at V8Config's library path. Any throwable, such as one
     * caused by a null path, gives false, which createWorker treats as forcing JSC.
     */
    private boolean onShareStart() {
        try {
            return new File(V8Config.getInstance().getLibraryPath()).exists();
        } catch (Throwable e) {
            return false;
        }
    }
}
