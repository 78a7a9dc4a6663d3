/*
 * Static entry point to a bundle framework: init stores the application context and builds one
 * FrameworkContext, from which the BundleManager and a ServiceProxyRegistry are created, and most
 * other methods forward to one of these or to the framework's dispatcher, executor or tracker.
 * initFromIni then reads an ini file from assets, keeps the [app] properties and the [bundle]
 * sections that may load in the current process, and hands them to the BundleManager. The static
 * fields stay null until init runs, so init must come before initFromIni and before the forwarding
 * methods that use them. View templates and parameter lookups go to ViewCenter, GlobalParams and
 * ContextParams instead.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.extension.service.ServiceProxyRegistry;
import com.taobao.cun.bundle.framework.BundleFactory;
import com.taobao.cun.bundle.framework.BundleManager;
import com.taobao.cun.bundle.framework.Callback;
import com.taobao.cun.bundle.framework.FrameworkConfig;
import com.taobao.cun.bundle.framework.FrameworkContext;
import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.bundle.framework.ThreadModeAware;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.ini4j.Config;
import org.ini4j.Ini;
import org.ini4j.Profile.Section;

public class BundlePlatform {

    private static final String LOG_TAG = "BundlePlatform";
    /**
     * Set by init; initFromIni opens the ini asset through it and filterBundles reads its package
     * name to recognise the main process.
     */
    private static Context appContext;
    /**
     * Built once in init from the executor and config; the dispatcher, executor, tracker and
     * service registry used below all come from it.
     */
    private static FrameworkContext bundleFramework;
    private static BundleManager bundleInstaller;
    /**
     * Wraps the framework's registry; service lookups, bindings and service listeners all go
     * through it.
     */
    private static ServiceProxyRegistry serviceRegistry;

    /**
     * 初始化bundle框架
     */
    public static void initFromIni(String iniFile, ClassLoader classloader) {
        // 读ini信息
        long startTime = SystemClock.elapsedRealtime();
        // Both collections start empty, so if reading fails they still reach loadBundles, possibly
        // empty.
        Map<String, String> appPros = new HashMap<String, String>();
        List<Map<String, String>> bundleList = new ArrayList<Map<String, String>>();
        Ini ini = new Ini();
        // Config.getGlobal() is ini4j's shared default config, so turning on multi-section here
        // also affects other Ini objects using it; multi-section mode keeps each repeated [bundle]
        // section as its own entry for getAll.
        Config globalConf = Config.getGlobal();
        globalConf.setMultiSection(true);
        ini.setConfig(globalConf);
        // Any exception in this block is logged and swallowed and the remaining steps are skipped:
        // a missing [app] or [bundle] section makes get or getAll return null, putAll or addAll
        // then throws, and loading goes on with what was collected so far.
        try {
            ini.load(appContext.getAssets().open(iniFile));
            Section appPro = ini.get("app");
            appPros.putAll(appPro);
            List<Section> list = ini.getAll("bundle");
            // Each Section is itself a Map of that section's key/value pairs, so it is added as it
            // stands.
            bundleList.addAll(list);
        } catch (Exception e) {
            Logger.logError(e); // 这只是个日志
        }
        // Logs the milliseconds spent reading the file, measured on the monotonic elapsedRealtime
        // clock.
        Log.d(LOG_TAG, "read init time:" + (SystemClock.elapsedRealtime() - startTime));
        // Only bundles allowed in this process are passed on; the classloader goes through to
        // loadBundles unchanged.
        bundleInstaller.loadBundles(appPros, filterBundles(bundleList), classloader);
    }

    /**
     * 初始化框架
     *
     * @param context 上下文
     * @param poller 执行器
     * @param progressView 进度条
     * @param frameworkConfig bundle框架配置
     * @param bundleAppContextFactory bundle的默认context工厂
     */
    public static void init(Context context, ExecutorService poller,
         ProgressView progressView, FrameworkConfig frameworkConfig,
         BundleFactory bundleAppContextFactory) {
        // Stored first, before the lifecycle registration and framework construction below.
        appContext = context;

        // Activity lifecycle callbacks can only be registered on an Application, so a plain
        // Context skips the GlobalParams registration while the rest of init still runs.
        if (context instanceof Application) {
            Application app = (Application)context;
            app.registerActivityLifecycleCallbacks(GlobalParams.getInstance());
        }
        Logger.setConfig(frameworkConfig);
        Progress.setProgressView(progressView);
        // The FrameworkContext has to exist before the BundleManager and the registry, because
        // both are constructed from it.
        bundleFramework = new FrameworkContext(poller, frameworkConfig);
        bundleInstaller = new BundleManager(bundleFramework, bundleAppContextFactory);
        serviceRegistry = new ServiceProxyRegistry(bundleFramework.getRegistry());
    }

    public static void startBundles() {
        // Before init the manager is null and this does nothing.
        if (bundleInstaller != null) {
            bundleInstaller.stopBundles();
        }
    }
    /**
     * 获取bundle管理器
     *
     * @return bundle框架的管理器
     */
    public static BundleManager getInstaller() {
        // Null until init has run.
        return bundleInstaller;
    }

    /**
     * Keeps a bundle when its bundle-loadbyanyprocess value reads as true, or otherwise only when
     * the current process is the main one; a null list gives an empty result. Example: in a
     * process named "pkg:push" of package "pkg", a bundle with bundle-loadbyanyprocess=TRUE is
     * kept and one without the key is dropped.
     */
    private static List<Map<String, String>> filterBundles(List<Map<String, String>> bundleMaps){
        final List<Map<String, String>> newList = new ArrayList<Map<String, String>>();
        if(bundleMaps == null){
            return newList;
        }

        String currentProcessName = ProcessUtil.getCurrentProcessName();
        // The main process is the one whose name equals the package name; a null process name
        // compares unequal, so then only any-process bundles are kept.
        boolean isMainProcess = appContext.getPackageName().equals(currentProcessName);

        for(Map<String, String> bundleMap : bundleMaps){
            // Boolean.valueOf ignores case and yields false for a missing key (null) or any text
            // other than "true".
            boolean isLoadByAnyProcess = Boolean.valueOf(bundleMap.get("bundle-loadbyanyprocess"));
            if(isLoadByAnyProcess){
                newList.add(bundleMap);
            }else{
                if(isMainProcess){
                	newList.add(bundleMap);
                }
            }
        }

        return newList;
    }

    /**
     * 获得服务
     *
     * @param clazz 查询的类型
     * @param <T>   类型
     * @return 类型的实例
     */
    @NonNull
    public static <T> T getService(Class<T> clazz) {
        // Delegates to the registry created in init; the type parameter ties the returned instance
        // to the requested class.
        return serviceRegistry.getService(clazz);
    }

    /**
     * 注册一个服务
     *
     * @param classz   服务key，类型
     * @param instance 服务实现
     * @param <T>      类型
     */
    public static <T> void registerService(Class<T> classz, T instance) {
        // Binds the instance under its class key in the same registry that getService reads.
        serviceRegistry.bindService(classz, instance);
    }

    /**
     * 删除注册的一个服务
     *
     * @param classz 服务key，类型
     * @param <T>    类型
     */
    public static <T> void unregisterService(Class<T> classz) {
        serviceRegistry.unbindService(classz);
    }

    /**
     * 添加事件监听器
     *
     * @param listener 监听器
     */
    public static void addExtensionListener(ServiceListener listener) {
        serviceRegistry.registerListener(listener);
    }

    /**
     * 移除事件监听器
     *
     * @param listener 监听器
     */
    public static void removeExtensionListener(ServiceListener listener) {
        serviceRegistry.unregisterListener(listener);
    }

    /**
     * 添加bundle UI激活监听器
     *
     * @param listener 监听器
     */
    public static void addBundleListener(@Nullable RouteRule listener) {
        // Route rules live on the framework's dispatcher, the same object that navigate and route
        // use when opening bundles.
        bundleFramework.getDispatcher().addRoute(listener);
    }

    /**
     * 删除bundle UI激活监听器
     *
     * @param listener 监听器
     */
    public static void removeBundleListener(@Nullable RouteRule listener) {
        bundleFramework.getDispatcher().removeRoute(listener);
    }

    /**
     * 添加bundle事件监听器
     *
     * @param event 事件
     */
    public static void addEventListener(@Nullable BundleInfo event) {
        // Hooks go to the dispatcher, not to the tracker that addInterceptor uses.
        bundleFramework.getDispatcher().addHook(event);
    }

    /**
     * 移除bundle事件监听器
     *
     * @param event 事件
     */
    public static void removeEventListener(String eventAction, @Nullable BundleInfo event) {
        bundleFramework.getDispatcher().removeHook(event);
    }

    /**
     * 激活一个bundle
     *
     * @param context 上下文
     * @param intentUri bundle的地址
     */
    public static void openBundle(Context context, String intentUri) {
        // Forwards with a null RouteCallback.
        openBundle(context, intentUri, (RouteCallback)null);
    }

    /**
     * 激活一个bundle
     *
     * @param context 上下文
     * @param intentUri bundle的地址
     * @param bundleCallback bundle回调
     */
    /** Same as openBundle: routes the uri. */
    public static void route(Context context, String uri, RouteCallback callback) {
        // Takes the same path as the three-argument openBundle.
        openBundle(context, uri, callback);
    }

    public static void openBundle(Context context, String intentUri, RouteCallback bundleCallback) {
        // Hands context, uri and callback to the dispatcher's navigate.
        bundleFramework.getDispatcher().navigate(context, intentUri, bundleCallback);
    }

    /**
     * 跳转
     * @param request 跳转请求
     * @param bundleCallback 跳转回调
     */
    public static void handleRequest(RouteRequest request, RouteCallback bundleCallback) {
        // Routes a prebuilt request object through the dispatcher, where openBundle passes a
        // context and a uri string instead.
        bundleFramework.getDispatcher().route(request, bundleCallback);
    }

    /**
     * 注册消息处理
     *
     * @param clz      消息类
     * @param listener 消息处理
     * @param <T>      类
     */
    public static <T extends ThreadModeAware> void registerProvider(Class<T> clz, MessageListener<T> listener) {
        // Subscribes by event class on the framework executor; postEvent posts through the same
        // executor.
        BundlePlatform.bundleFramework.getExecutor().subscribe(clz, listener);
    }

    public static void registerHandler(String key, Callback callback) {
        // String-keyed counterpart of registerProvider; sendMessage posts by key through postTag
        // on the same executor.
        bundleFramework.getExecutor().subscribeTag(key, callback);
    }

    public static <T extends ThreadModeAware> void unregisterProvider(Class<T> clz, MessageListener<T> listener) {
        BundlePlatform.bundleFramework.getExecutor().unsubscribe(clz, listener);
    }

    public static void unregisterHandler(String key,Callback callback) {
        bundleFramework.getExecutor().unsubscribeTag(key, callback);
    }

    public static <T extends ThreadModeAware> void postEvent(T event) {
        // DelayedEventPoster and EventRunnable also end up here.
        bundleFramework.getExecutor().post(event);
    }

    public static void sendMessage(int what, String key) {
        bundleFramework.getExecutor().postTag(what, key);
    }

    /**
     * 获得上下文
     *
     * @return 上下文
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * 添加生命周期监听器
     *
     * @param interceptor 监听器
     */
    public static void addInterceptor(BundleStateListener interceptor) {
        // Registers with the framework tracker, while addLifecycleListener below registers with
        // the dispatcher.
        bundleFramework.getTracker().addListener(interceptor);
    }

    /**
     * 移除生命周期监听器
     *
     * @param interceptor 监听器
     */
    public static void removeInterceptor(BundleStateListener interceptor) {
        bundleFramework.getTracker().removeListener(interceptor);
    }

    /**
     * 添加生命周期监听器
     *
     * @param interceptor 监听器
     */
    public static void addLifecycleListener(RouteInterceptor interceptor) {
        // Adds a RouteInterceptor to the dispatcher that handles navigate and route.
        bundleFramework.getDispatcher().addInterceptor(interceptor);
    }

    /**
     * 移除生命周期监听器
     *
     * @param interceptor 监听器
     */
    public static void removeLifecycleListener(RouteInterceptor interceptor) {
        bundleFramework.getDispatcher().removeInterceptor(interceptor);
    }

    /**
     * 添加监听器
     *
     * @param observer 监听器
     */
    public static void addObserver(BrowserFallback observer) {
        // Passes the observer to the dispatcher as its fallback handler.
        bundleFramework.getDispatcher().setFallbackHandler(observer);
    }


    @NonNull
    public static JSONObject getGlobalParams() {
        // Falls back to a new empty JSONObject so callers never get null, matching @NonNull.
        JSONObject jsonObject = GlobalParams.getInstance().getParams();
        return jsonObject == null ? new JSONObject() : jsonObject;
    }

    @NonNull
    public static JSONObject getContextParams(@Nullable Context context) {
        // An Activity takes its params from ContextParams using the "__contextKey" string in its
        // intent extras, an Activity without intent or extras gets an empty object, and any other
        // context, or null, gets the global params.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity)context;
            if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
                return ContextParams.getParams(activity.getIntent().getExtras().getString("__contextKey"));
            }
            return new JSONObject();
        }
        return getGlobalParams();
    }

    /**
     * 注册一个View模板
     *
     * @param viewMetaData View模板
     */
    public static void registerTemplate(ViewMetadata viewMetaData) {
        // Templates are held by the ViewCenter singleton, which createView and bindView also use.
        ViewCenter.getInstance().register(viewMetaData);
    }

    /**
     * 创建一个View
     *
     * @param context Context上下文
     * @param uri     模板uri
     * @return 创建出来的View
     */
    @Nullable
    public static View createView(Context context, String uri) {
        // Creates the view with no extra parameters.
        return createView(context, uri, (ViewParamsBuilder)null);
    }

    /**
     * 创建一个View
     *
     * @param context Context上下文
     * @param uri     模板uri
     * @return 创建出来的View
     */
    @Nullable
    public static View createView(Context context, String uri, @Nullable ViewParamsBuilder viewExtras) {
        return ViewCenter.getInstance().createView(context, uri, viewExtras);
    }

    /**
     * 为View绑定数据
     *
     * @param view        View
     * @param viewExtras 绑定数据参数
     */
    public static void bindView(View view, ViewParamsBuilder viewExtras) {
        ViewCenter.getInstance().bindProperties(view, viewExtras);
    }

    /**
     * 去注册模板
     *
     * @param viewMetaData 模板
     */
    public static void removeTemplate(ViewMetadata viewMetaData) {
        // Removal goes by the metadata's uri rather than by the object itself.
        ViewCenter.getInstance().unregister(viewMetaData.getUri());
    }

    public static String resolveName(final String accessUri) {
        // Asks the dispatcher to resolve the uri to a key string.
        return bundleFramework.getDispatcher().resolveKey(accessUri);
    }
}
