/*
 * Base class for an app runtime instance that loads JavaScript sources into a worker, routes
 * bridge calls to pages or the runtime, and relays activity lifecycle callbacks. The load methods
 * (sendEvent, dispatchEvent, notifyPage, loadWithCallback, loadWithOptions) hand scripts to
 * workerManager under instanceId and attach listeners that log each stage under the app id that
 * getUrl reads from options. callBridge and invoke send JSON calls either to a PageView from
 * getPageMap or to the runtime, while setListener, addListener, pause and destroy post EVENT
 * messages through BridgeManager with instanceId as the sender. The lifecycle listener forwards
 * each callback first to the runtime and then to every ready page; its onDestroy clears context
 * and eventCallback, which turns later status callbacks and broadcasts into no-ops.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.analyzer.AnalyzerLogger;
import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.bridge.BridgeManager;
import com.taobao.windmill.bridge.JsBridge;
import com.taobao.windmill.bridge.WorkerStageListener;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.rt.module.base.ModuleInvoker;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.WMLPageObject;
import com.taobao.windmill.rt.util.ModuleUtils;
import com.taobao.windmill.rt.util.WMLEventListener;
import com.taobao.windmill.rt.util.WorkerUtils;
import com.taobao.windmill.service.LogService;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractAppInstance implements ModuleInvoker, AppInstance {

    @Nullable
    public WMLEventListener eventCallback;
    /**
     * Shared by every instance in the process, so ids are unique per process: the first instance
     * gets "wml_0", the next "wml_1", and so on.
     */
    private static final AtomicInteger INSTANCE_COUNTER = new AtomicInteger(0);
    private static final String TAG = "AbstractAppInstance";

    /**
     * Keyed by app id and read by getAppInstanceCount; a ConcurrentHashMap, so it is shared across
     * threads and across all instances.
     */
    protected static Map<String, Integer> instanceCounts = new ConcurrentHashMap<>();
    /**
     * Stays null until the first bindPage call creates it; pages are keyed by page name.
     */
    protected volatile Map<String, PageView> pages = null;
    protected final String instanceId;
    protected Context context;

    protected ActivityLifecycle lifecycleCallback;
    /**
     * Created lazily by getEventSender and then reused for the life of the instance.
     */
    private EventSender workerDelegate;
    private JsBridge bridge;
    private LocalResResolver listener;
    @Nullable
    WeakReference<WorkerStageListener> bridgeRef;
    @NonNull
    protected WindmillBridgeEventEmitter workerManager = new WindmillBridgeEventEmitter();
    /**
     * The "appId" entry becomes the monitor id for analyzer logs (see getUrl).
     */
    public Map<String, Object> options = new HashMap<>();

    public AbstractAppInstance(Context context, WeakReference<WorkerStageListener> bridge) {
        this.context = context;
        this.instanceId = "wml_" + INSTANCE_COUNTER.getAndIncrement();
        this.bridgeRef = bridge;
        this.attachContext(context);
    }

    /**
     * APP运行实例总数
     *
     * @param appId appId
     * @return count
     */
    public static int getAppInstanceCount(String appId) {
        // Returns 0 for an unknown app id or one mapped to null, so the next line never unboxes
        // null into an int.
        if (!instanceCounts.containsKey(appId) || null == instanceCounts.get(appId)) { return 0; }
        return instanceCounts.get(appId);
    }

    protected abstract void setupInstance(String id);

    protected abstract Map<String, PageView> getPageMap();

    @Override
    public void bindPage(WMLPageObject pageObject, PageView pageView) {
        // The first bound page creates the map; a later page with the same name replaces the
        // earlier entry.
        if (null == pages) { pages = new ConcurrentHashMap<>(); }
        this.pages.put(pageView.getName(), pageView);
        if (pageView != null) { pageView.bindAppInstance(this); }
        AnalyzerLogger.INSTANCE.log(getUrl(), "worker", "CREATE_PAGE", LogStatus.NORMAL, "createPage complete");
    }

    @Override
    public void sendEvent(String source, String evaluateUrl) {
        // The monitor id is the app id from options, or "Unknown AppId" when none is set.
        String monitorId = getUrl();
        AnalyzerLogger.INSTANCE.log(monitorId, "worker", "INIT_COMMON_WORKER", LogStatus.NORMAL, "Prepare initCommonWorker");
        // An empty source is only logged as an error; evaluation below still runs with it.
        if (TextUtils.isEmpty(source)) { AnalyzerLogger.INSTANCE.log(monitorId, "worker", "INIT_COMMON_WORKER", LogStatus.ERROR, "Common worker is empty"); }
        // The result is reported to WorkerInitCallback, which logs success or failure under
        // INIT_COMMON_WORKER with the same monitor id.
        workerManager.evaluateScript(
            instanceId,
            source, evaluateUrl,
            WorkerUtils.getGlobalInfo(), new WorkerInitCallback(this,monitorId));
    }

    @Override
    public void dispatchEvent(String source, String evaluateUrl) {
        // The stage listener is told "workerLoaded" before the DSL script is even evaluated.
        if (null != bridgeRef && null != bridgeRef.get()) { bridgeRef.get().onStage("workerLoaded"); }
        String monitorId = getUrl();
        AnalyzerLogger.INSTANCE.log(monitorId, "worker", "INIT_DSL_WORKER", LogStatus.NORMAL, "Prepare initDSLWorker");
        if (TextUtils.isEmpty(source)) { AnalyzerLogger.INSTANCE.log(monitorId, "worker", "INIT_DSL_WORKER", LogStatus.ERROR, "DSL worker is empty"); }
        workerManager.evaluateScript(
            instanceId,
            source, evaluateUrl,
            WorkerUtils.getGlobalInfo(), new DslWorkerInitListener(this,monitorId));
    }

    @Override
    public void notifyPage(String source, String evaluateUrl) {
        String monitorId = getUrl();
        AnalyzerLogger.INSTANCE.log(monitorId, "worker", "INIT_MODULE_API", LogStatus.NORMAL, "Prepare initModuleApi");
        if (TextUtils.isEmpty(source)) { AnalyzerLogger.INSTANCE.log(monitorId, "worker", "INIT_MODULE_API", LogStatus.ERROR, "Module api is empty"); }
        // Same flow as the other script loaders, but the outcome is reported to
        // ModuleApiInitListener under INIT_MODULE_API.
        workerManager.evaluateScript(instanceId,
            source, evaluateUrl,
            WorkerUtils.getGlobalInfo(),new ModuleApiInitListener(this,monitorId));
    }

    @Override
    public void loadWithCallback(String source, String evaluateUrl, LoadCallback cb) {
        String monitorId = getUrl();
        AnalyzerLogger.INSTANCE.log(monitorId, "worker", "CREATE_APP_CONTEXT", LogStatus.NORMAL, "Prepare createAppContext");
        if (TextUtils.isEmpty(source)) { AnalyzerLogger.INSTANCE.log(monitorId, "worker", "CREATE_APP_CONTEXT", LogStatus.ERROR, "app.js is empty"); }
        // The evaluate URL is stored on the callback page host before the app context is created,
        // so it is in place when the create listener runs.
        getCallbackPageHost().setEvaluateUrl(evaluateUrl);
        // Unlike the script loaders, this creates a new context from app.js with no global info,
        // and the caller's LoadCallback travels inside AppContextCreateListener.
        workerManager.createContext(instanceId, source, null, new AppContextCreateListener(this,cb,monitorId));
    }

    @Override
    public void loadWithOptions(String name, String source, String hostName, LoadCallback cb) {
        // Plugin logs are keyed by the instance id, not the app id that the other loaders use.
        String monitorId = instanceId;
        AnalyzerLogger.INSTANCE.log(monitorId, "worker", "CREATE_PLUGIN_CONTEXT", LogStatus.NORMAL, "Prepare createPluginContext");
        if (TextUtils.isEmpty(source)) { AnalyzerLogger.INSTANCE.log(monitorId, "worker", "CREATE_PLUGIN_CONTEXT", LogStatus.ERROR, "plugin.js is empty"); }
        // The "plugin_" prefix gives the plugin context its own id, e.g. "plugin_wml_3", separate
        // from the app context.
        workerManager.createContext(
            "plugin_" + instanceId,
            source, null,
            new PluginContextCreateListener(this,cb, monitorId));
    }

    @Override
    public void setNavigator(AppMeta data) {
        if (null != data) {
            // Only these three stage names are handled; any other path is ignored, and only
            // "ready" is passed on to the stage listener.
            switch (data.path) {
                case "runtimeReady":
                    AnalyzerLogger.INSTANCE.log(getUrl(), "worker", "RUNTIME_READY", LogStatus.NORMAL, "AppWorker.runtimeReady invoked. Params: " + data.version);
                    break;
                case "contextReady":
                    AnalyzerLogger.INSTANCE.log(getUrl(), "worker", "CONTEXT_READY", LogStatus.NORMAL, "AppWorker.ready contextReady. Params: " + data.version);
                    break;
                case "ready":
                    if (null != bridgeRef && null != bridgeRef.get()) { bridgeRef.get().onStage("workerReady"); }
                    AnalyzerLogger.INSTANCE.log(getUrl(), "worker", "READY", LogStatus.NORMAL, "AppWorker.ready invoked. Params: " + data.version);
                    break;
            }
        }
    }

    @Override
    public void setBridge(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public JsBridge getBridge() {
        return bridge;
    }

    @Override
    public void setResourceResolver(LocalResResolver listener) {
        this.listener = listener;
    }

    @Override
    public LocalResResolver getResourceResolver() {
        return listener;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Object callBridge(String pageId, String method, String callback) {
        // The outer catch also receives the rethrown parse error and any cast failure below, logs
        // it and returns null.
        try {
            Object result = null;
            JSONObject msg;
            try {
                msg = JSONObject.parseObject(method);
            } catch (Exception e) {
                Log.e(TAG, "dispatchInvokeBridge.parseObject exception:", e);
                throw e;
            }

            // Bridge calls are rewritten to the inner request: method
            // {"method":"wmlWindvane.call","params":"{\"name\":\"a.b\",\"x\":1}"} becomes
            // {"x":1,"method":"a.b"}, and the outer envelope is dropped.
            if ("wmlWindvane.call".equals(msg.getString("method"))) {
                String params = msg.getString("params");
                if (!TextUtils.isEmpty(params)) {
                    JSONObject innerParam = (JSONObject) JSONObject.parse(params);
                    Object windvaneApi = innerParam.remove("name");
                    innerParam.put("method", windvaneApi);
                    method = innerParam.toJSONString();
                }
            }
            // A real page id sends the call to that page, and an unknown page gives null; an empty
            // id, "undefined" or "AppWorker" sends it to the runtime instead.
            if (!TextUtils.isEmpty(pageId) && !"undefined".equals(pageId) && !"AppWorker".equals(pageId)) {
                //dispatch by page
                PageView page = getPage(pageId);
                if (null != page) { result = page.invoke(method, callback); }
            } else {
                result = invoke(method, callback);
            }
            return result;
        } catch (Exception e) {
            Log.e(TAG, "dispatchInvokeBridge exception:", e);
        }
        return null;
    }

    @Override
    public Object invoke(String invoke, String nativeCbId) {
        return getRuntime().invoke(invoke, nativeCbId);
    }

    @Override
    public PageView getPage(String instanceId) {
        // Uses the subclass's page map, so lookups depend on what getPageMap returns rather than
        // on the pages field directly.
        if (getPageMap() != null) { return getPageMap().get(instanceId); }
        return null;
    }

    @Override
    public void setListener(EventBuilder listener) {
        // Wraps the built event as {action: "EVENT", result: ...} and posts it to the "Global"
        // target.
        Map<String, Object> props = new HashMap<>();
        props.put("action", "EVENT");
        props.put("result", listener.build());
        BridgeManager.getInstance().postMessage(getId(), "Global", props);
    }

    @Override
    public void addListener(String fromId, EventBuilder listener) {
        Map<String, Object> props = new HashMap<>();
        props.put("action", "EVENT");
        props.put("result", listener.build());
        // An empty sender id routes the event to the app worker.
        String toId = TextUtils.isEmpty(fromId) ? "AppWorker" : fromId;
        BridgeManager.getInstance().postMessage(getId(), toId, props);
    }

    @Override
    public void setFeature(String instanceId, boolean enabled) {
        // Does nothing when there is no page map, no id or no matching page.
        if (getPageMap() == null || instanceId == null) { return; }
        PageView pageView = getPageMap().get(instanceId);
        if (null != pageView) { pageView.setInteractive(enabled); }
    }

    @Override
    @CallSuper
    public ActivityLifecycle getLifecycle() {
        // Created once and then reused; @CallSuper requires overrides to call this method.
        if (lifecycleCallback == null) { lifecycleCallback = new LifecycleListener(); }
        return lifecycleCallback;
    }

    /**
     * Each callback logs through LogService when one is registered, forwards to the runtime when
     * present, then forwards to each page whose isReady is true; pages that are not ready miss the
     * callback.
     */
    protected class LifecycleListener implements ActivityLifecycle {
        @Override
        public void onCreate() {
            LogService logService = ServiceLocator.getService(LogService.class);
            if (null != logService) {
                logService.log(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityCreate");
            }
            if (getRuntime() != null) { getRuntime().onCreate(); }
            if (getPageMap() != null) {
                for (PageView page : getPageMap().values()) {
                    if (page.isReady()) { page.getLifecycle().onCreate(); }
                }
            }
        }

        @Override
        public void onStart() {
            LogService logService = ServiceLocator.getService(LogService.class);
            if (null != logService) {
                logService.log(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityStart");
            }
            if (getRuntime() != null) { getRuntime().onStart(); }
            if (getPageMap() != null) {
                for (PageView page : getPageMap().values()) {
                    if (page.isReady()) { page.getLifecycle().onStart(); }
                }
            }
        }

        @Override
        public void onResume() {
            LogService logService = ServiceLocator.getService(LogService.class);
            if (null != logService) {
                logService.log(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityPause");
            }
            if (getRuntime() != null) { getRuntime().onResume(); }
            if (getPageMap() != null) {
                for (PageView page : getPageMap().values()) {
                    if (page.isReady()) { page.getLifecycle().onResume(); }
                }
            }
        }

        @Override
        public void onPause() {
            LogService logService = ServiceLocator.getService(LogService.class);
            if (null != logService) {
                logService.log(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityResume");
            }
            if (getRuntime() != null) { getRuntime().onPause(); }
            if (getPageMap() != null) {
                for (PageView page : getPageMap().values()) {
                    if (page.isReady()) { page.getLifecycle().onPause(); }
                }
            }
        }

        @Override
        public void onStop() {
            LogService logService = ServiceLocator.getService(LogService.class);
            if (null != logService) {
                logService.log(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityStop");
            }
            if (getRuntime() != null) { getRuntime().onStop(); }
            if (getPageMap() != null) {
                for (PageView page : getPageMap().values()) {
                    if (page.isReady()) { page.getLifecycle().onStop(); }
                }
            }
        }

        @Override
        public void onDestroy() {
            LogService logService = ServiceLocator.getService(LogService.class);
            if (null != logService) {
                logService.log(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityDestroy");
            }
            if (getRuntime() != null) { getRuntime().onDestroy(); }
            if (getPageMap() != null) {
                for (PageView page : getPageMap().values()) {
                    if (page.isReady()) { page.getLifecycle().onDestroy(); }
                }
            }
            // Once these are cleared, notifyStatus becomes a no-op and neither broadcast below is
            // sent.
            eventCallback = null;
            context = null;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            LogService logService = ServiceLocator.getService(LogService.class);
            if (null != logService) {
                logService.log(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onActivityResult");
            }
            if (getRuntime() != null) { getRuntime().onActivityResult(requestCode, resultCode, data); }
            if (getPageMap() != null) {
                for (PageView page : getPageMap().values()) {
                    if (page.isReady()) { page.getLifecycle().onActivityResult(requestCode, resultCode, data); }
                }
            }

            // Reuses the caller's Intent: it sets the action and copies both codes and the data
            // URI string into extras. It then clears the data so that a filter matching only the
            // action still receives the broadcast.
            if (null != context && null != data) {
                // send broadcast
                data.setAction("windmill.ACTION_ON_ACTIVITY_RESULT_FILTER");
                data.putExtra("windmill.ACTION_request_code", requestCode);
                data.putExtra("windmill.ACTION_result_code", resultCode);
                data.putExtra("windmill.ACTION_result_uri", data.getDataString());
                data.setData(null);
                LocalBroadcastManager.getInstance(context).sendBroadcast(data);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            LogService logService = ServiceLocator.getService(LogService.class);
            if (null != logService) {
                logService.log(AbstractAppInstance.this.getClass().getSimpleName(), "[ActivityLifeCycle]onRequestPermissionsResult");
            }
            if (getRuntime() != null) { getRuntime().onRequestPermissionsResult(requestCode, permissions, grantResults); }
            if (getPageMap() != null) {
                for (PageView page : getPageMap().values()) {
                    if (page.isReady()) { page.getLifecycle().onRequestPermissionsResult(requestCode, permissions, grantResults); }
                }
            }
            // The permission result is broadcast locally with the raw arrays as extras, after the
            // runtime and the pages have seen it.
            Intent intent = new Intent("actionRequestPermissionsResult");
            intent.putExtra("requestCode", requestCode);
            intent.putExtra("permissions", permissions);
            intent.putExtra("grantResults", grantResults);
            // Like onActivityResult, this is skipped once onDestroy has cleared context.
            if (null != context) { LocalBroadcastManager.getInstance(context).sendBroadcast(intent); }
        }
    }

    @Override
    public void setCallback(BridgeCaller.CallerListener callback) {
        // Does nothing when there is no callback page host.
        CallbackPageHost page = getCallbackPageHost();
        if (null != page) { page.setCallback(callback); }
    }

    @Override
    public void setEventCallback(@Nullable WMLEventListener listener) {
        eventCallback = listener;
    }

    @Override
    public void notifyStatus(@NonNull String pageId, @NonNull String status, @Nullable Status errorCode, @Nullable String msg) {
        if (null != eventCallback) {
            // The error code reaches the listener as its status text, or null when none was given.
            eventCallback.onEvent(pageId, status, errorCode == null ? null : errorCode.statusText(), msg);
        }
    }

    /**
     * Posts {action: "LIFECYCLE", result: {lifecycle: type, options: args}}; an empty page id
     * sends it to the app worker.
     */
    private void dispatchLifecycle(String pageId, String type, Object args) {
        Map<String, Object> props = new HashMap<>();
        Map<String, Object> content = new HashMap<>();
        content.put("lifecycle", type);
        content.put("options", args);
        props.put("action", "LIFECYCLE");
        props.put("result", content);
        String toId = TextUtils.isEmpty(pageId) ? "AppWorker" : pageId;
        BridgeManager.getInstance().postMessage(getId(), toId, props);
    }

    @Override
    public EventSender getEventSender() {
        // Built on first request only; later calls return the same AppLifecycleListener.
        if (null == workerDelegate) {
            getUrl();
            workerDelegate = new AppLifecycleListener(this);
        }
        return this.workerDelegate;
    }

    public String callBridgeSync(String param) {
        // A synchronous call through the bridge under this instance's id that returns the bridge's
        // string reply.
        return BridgeManager.getInstance().callSync(instanceId, param, null);
    }

    @Override
    public String getUrl() {
        // The value is cast to String, and an empty or missing appId falls back to the fixed
        // label.
        return !TextUtils.isEmpty((String) options.get("appId")) ? (String) options.get("appId") : "Unknown AppId";
    }

    @Override
    public void pause() {
        // Posts a single registerModules event with the whole available-module map to the app
        // worker; nothing is sent when the map is null.
        Map<String, Object> modules = ModuleUtils.fetchAvailableModules(getContext());
        if (null != modules) {
            //设置全局事件
            Map<String, Object> moduleEvent = new ArrayMap<>();
            moduleEvent.put("type", "registerModules");
            moduleEvent.put("data", modules);
            Map<String, Object> event = new ArrayMap<>();
            event.put("action", "EVENT");
            event.put("result", moduleEvent);
            BridgeManager.getInstance().postMessage(getId(), "AppWorker", event);
        }
    }

    @Override
    public void destroy() {
        // Posts one registerModuleAPI event per module mapping, so three mappings produce three
        // messages to the app worker; nothing is sent when the array is null.
        JSONArray modules = WorkerUtils.getModuleMappings();
        if (null != modules) {
            for (int i = 0; i < modules.size(); i++) {
                JSONObject item = modules.getJSONObject(i);
                JSONObject moduleEvent = new JSONObject();
                moduleEvent.put("type", "registerModuleAPI");
                moduleEvent.put("data", item);
                JSONObject event = new JSONObject();
                event.put("action", "EVENT");
                event.put("result", moduleEvent);
                BridgeManager.getInstance().postMessage(getId(), "AppWorker", event);
            }
        }
    }

    @Override
    public String getId() { return instanceId; }
}
