/*
 * Hosts one mini-program page in a web view and connects it to the engine. The constructor picks
 * or builds the web view, wraps it in a pull-to-refresh layout when pull-down is on, and schedules
 * a blank-screen check. init() must run next: it installs the bridge, the chrome and page clients,
 * and, on a non-system core, the script injection provider. load() then checks the URL's
 * permission and starts loading. Pause, resume and destroy go to the web view and to the page's
 * embedded views, and the helper classes here read page and webView back through this render.
 */
package com.alibaba.triver.triver_render.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.ap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.app.view.EmbedPageContext;
import com.alibaba.ariver.engine.BaseRenderImpl;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.ExitCallback;
import com.alibaba.ariver.engine.api.bridge.model.GoBackCallback;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.ariver.engine.api.embedview.EmbedViewProvider;
import com.alibaba.ariver.engine.api.embedview.IEmbedView;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.api.security.ApiPermissionCheckResult;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVExtensionService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.tracedebug.point.TraceDebugPoint;
import com.alibaba.triver.trace.TriverTraceLogger;
import com.alibaba.triver.triver_render.utils.RenderUtils;
import com.alibaba.triver.triver_render.view.refresh.TriverRefreshHeader;
import com.alibaba.triver.triver_render.view.refresh.TriverSwipeRefreshLayout;
import android.webkit.WebSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.InPageInputUtils;
import unnamed.JsEvaluator;
import unnamed.R;
import unnamed.RenderPerformanceDelegate;

public class WebViewRender extends BaseRenderImpl implements JsEvaluator {

    private static final String LOG_TAG = "WVRenderImpl";

    public static final String CREATE_RENDER_EVENT = "CREATE_RENDER_FINISH";

    public static final String LOAD_URL_EVENT = "LOAD_URL_FINISH";

    public static final String INJECT_FRAMEWORK_EVENT = "INJECT_FRAMEWORK_FINISH";

    public static final String RENDER_DESTROY_EVENT = "RENDER_DESTROY";

    private static final String ORI_URL_KEY = "ori_url";

    /**
     * Package-visible so the helper tasks and listeners in this package can reach it. It is set
     * once, in the constructor.
     */
    RenderView webView;

    /**
     * Taken from the page node in the constructor and cleared in onDestroy, so the null checks on
     * it elsewhere also cover a destroyed render.
     */
    Page page;

    private RVEngine engine;

    /**
     * Assigned late in the constructor and only returned by getActivity.
     */
    private Activity activity;

    /**
     * Read by load, which applies an optional backgroundColor start param.
     */
    private CreateParams createParams;

    /**
     * Stays null unless pull-down is enabled.
     */
    private ViewGroup swipeRefreshLayout;

    /**
     * Null until init() runs.
     */
    private RenderBridge renderBridge;

    private Handler handler;

    private int renderId;

    /**
     * Application context, used for the refresh layout and for the page client set in init().
     */
    private Context appContext;

    /**
     * Set in init() from the web view's core type and reported in load's flow log.
     */
    private boolean usingSystemWebView;

    private final boolean pullDownEnabled;

    /**
     * Shared by every render in the process, so ids are unique across pages.
     */
    private static AtomicInteger renderIdGenerator = new AtomicInteger(1);

    /**
     * Needs an activity and a page node that is a Page with an App. The webView argument is only
     * used when the page context is not an EmbedPageContext.
     */
    public WebViewRender(RVEngine engine, Activity activity,
                         DataNode pageNode, CreateParams createParams,
                         WMLTRWebView webView, @NonNull Handler handler) {
        super(engine, activity, pageNode, createParams);
        // Installs the embed view provider globally through RVProxy, once for each render built.
        RVProxy.set(EmbedViewProvider.class, new WVEmbedViewProvider());
        RVLogger.printPerformanceLog("Render", "Start create render");
        page = (Page) pageNode;
        // addAndGet returns the new value. With the generator starting at 1, the first render gets
        // id 2, the next gets 3, and so on.
        this.renderId = renderIdGenerator.addAndGet(1);
        // Must be set before setupSwipeRefresh, which builds its views from this context.
        this.appContext = activity.getApplicationContext();
        TriverTraceLogger.writePageLog("Triver/Render", null, "CreateRender", null, page);

        // Posted to the main looper, so it runs about 8 seconds later whatever thread builds the
        // render, and it reads page at that moment.
        new Handler(Looper.getMainLooper()).postDelayed(new BlankScreenCheckTask(this), 8000L);

        // Pull-down needs both flags. With start params holding embedInWeex=true and
        // enablePullDown=true it is on. Without start params, isEmbedWeex is false, so it is off
        // even though isEnablePullDown is true. Bundle.getBoolean returns false for a missing key,
        // so a missing enablePullDown also turns it off.
        boolean isEmbedWeex = page.getApp().getStartParams() != null &&
                page.getApp().getStartParams().getBoolean("embedInWeex");
        boolean isEnablePullDown = page.getApp().getStartParams() == null ||
                page.getApp().getStartParams().getBoolean("enablePullDown");
        this.pullDownEnabled = isEmbedWeex && isEnablePullDown;
        this.handler = handler;
        this.createParams = createParams;

        if (!RenderBridgeUtils.isCloseGoBackEvent()) {
            this.setBackPerform(new DefaultBackPerform(this, this));
        }
        // Runs before any web view exists. The web view is added into the layout at the end of the
        // constructor.
        setupSwipeRefresh(pullDownEnabled);

        // An embedded page gets its own nested-scrolling web view with these settings. Any other
        // page reuses the passed view, rebinding it to this page and activity, or builds a new
        // WMLTRWebView.
        if (page.getPageContext() instanceof EmbedPageContext) {
            Context context = page.getApp().getAppContext().getContext();
            this.webView = new WVNestedScrollingWebView(activity, page);
            WebSettings settings = ((WVNestedScrollingWebView) this.webView).getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setDomStorageEnabled(true);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            ((WVNestedScrollingWebView) this.webView).setVerticalScrollBarEnabled(true);
            ((WVNestedScrollingWebView) this.webView).setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // init() later replaces this client with EmptyCheckWebViewClient.
            this.webView.setWebViewClient(new ap(context));
        } else {
            // The parameter shadows the field here, so webView without "this." is the caller's
            // instance.
            if (webView != null) {
                webView.setPage(page);
                webView.setOuterCtx(activity);
                this.webView = webView;
            } else {
                this.webView = new WMLTRWebView(activity, page);
            }
        }

        RVLogger.printPerformanceLog("Render", "End create render");
        TriverTraceLogger.writePageLog("Triver/Render", null, "CreateRenderEnd", null, page);
        // getActivity returns null until this line has run.
        this.activity = activity;
        try {
            RVProxy.get(RVMonitor.class)
                    .flowLog(CREATE_RENDER_EVENT, "Render create finish", "Render",
                            (page == null || page.getApp() == null) ? "" : page.getApp().getAppId(),
                            page == null ? "" : page.getPageURI(), null);
        } catch (Exception e) {
        }

        // A fixed view id lets the web view be found by id in the view hierarchy.
        this.webView.getView().setId(R.id.triver_webview_id);
        // Only a WVUCWebView gets the app's performance delegate, and only when the page has an
        // app.
        if (this.webView instanceof WVUCWebView) {
            if (page != null && page.getApp() != null) {
                ((WVUCWebView) this.webView).setPerformanceDelegate(new RenderPerformanceDelegate(page.getApp()));
            }
        }

        // A failure while registering the trace-debug extension is logged at debug level and does
        // not stop construction.
        try {
            ExtensionManager extensionManager = RVProxy.get(RVExtensionService.class).getExtensionManager();
            if (extensionManager != null && page != null) {
                extensionManager.registerExtensionByPoint(page.getApp(), TraceDebugPoint.class, ExtensionPoint.as(TraceDebugPoint.class).create());
            }
        } catch (Throwable e) {
            RVLogger.d(LOG_TAG, e.getMessage());
        }
        // Puts the web view inside the refresh layout at full size, which is why getView returns
        // the layout when pull-down is on.
        if (pullDownEnabled && swipeRefreshLayout != null) {
            swipeRefreshLayout.addView(this.webView.getView(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Must run after the constructor and before load, since it installs the bridge and clients the
     * page relies on. It casts the view to WMLTRWebView and WVUCWebView, so it expects a view of
     * those types.
     */
    @Override
    public void init() {
        RVLogger.printPerformanceLog("Render", "Start init render");
        TriverTraceLogger.writePageLog("Triver/Render", null, "InitRender", null, page);
        renderBridge = new WebViewRenderBridge(page, this);
        this.webView.setWebChromeClient(new WebViewChromeClient(page, getEngine().getBridge(), renderBridge, handler));
        // Replaces whatever client the constructor set.
        this.webView.setWebViewClient(new EmptyCheckWebViewClient(appContext, page, this));
        ((WMLTRWebView) this.webView).setAttachBottomListener(new ScrollToLowerListener(this));
        Map<String, String> injectedData = new HashMap<>();
        // The page's start params reach the page as JSON under startupParams inside the bridge
        // script.
        injectedData.put("startupParams", BundleUtils.toJSONObject(page.getStartParams()).toString());
        String bridgeScript = RenderBridgeUtils.injectBridgeScript(injectedData, page, page.getRender().getRenderId());
        RVLogger.d(LOG_TAG, "onPageFinished, inject bridge: " + bridgeScript);
        // Core type 2 sets usingSystemWebView. In that case no inject provider is installed and a
        // monitor error is reported instead.
        usingSystemWebView = ((WVUCWebView) webView).getCurrentViewCoreType() == 2;
        if (!usingSystemWebView) {
            RVLogger.e(LOG_TAG, "Using uc core, inject");
            boolean pluginInject = false;
            AppModel appModel = page.getApp().getData(AppModel.class);
            // Each plugin adds a quoted path with a trailing comma. Plugins p1 and p2 give
            // window.__appxPlugins = ['__plugins__/p1/index.js','__plugins__/p2/index.js',].
            String pluginInjectedJs = "window.__appxPlugins = [";
            if (null != appModel && null != appModel.getAppInfoModel() && null != appModel.getAppInfoModel().getPlugins() && appModel.getAppInfoModel().getPlugins().size() > 0) {
                List<PluginModel> pluginModels = appModel.getAppInfoModel().getPlugins();
                String pluginPostMessageStr = "";

                for (int i = 0; i < pluginModels.size(); i++) {
                    pluginPostMessageStr += "'" + "__plugins__/" + pluginModels.get(i).getAppId() + "/" + "index.js" + "',";
                }
                pluginInjectedJs += pluginPostMessageStr + "]";
                RVLogger.d(LOG_TAG, "plugin inject code in webview: " + pluginInjectedJs);
                pluginInject = true;
            }

            // With no plugins the plugin script is empty rather than a lone opening bracket.
            if (!pluginInject) {
                pluginInjectedJs = "";
            }
            // Passed as a builder, which InjectJsProvider reads each time getJS is called.
            StringBuilder enableInpageBuilder = new StringBuilder();
            if (InPageInputUtils.isInPageInputEnabled(page.getApp())) {
                enableInpageBuilder.append(";window.ENABLEINPAGEINPUT = true ;");
            }
            ((WMLTRWebView) this.webView).getUCExtension().setInjectJSProvider(
                    new InjectJsProvider(this, bridgeScript, pluginInjectedJs, enableInpageBuilder),
                    1);
        } else {
            RVProxy.get(RVMonitor.class)
                    .error(page, "RV_WEBVIEW_ERROR", "H5UCFailUseSysWebview", "webview错误", new HashMap<>(), new HashMap<>());
        }
        // The timestamp comes from elapsedRealtime, a monotonic clock counted from boot.
        RVLogger.d("RVPerformanceTracker", String.format("Track[Stage] %s, [timeStamp] %d", "renderInitFinish", SystemClock.elapsedRealtime()));
        RVLogger.printPerformanceLog("Render", "End init render");
        TriverTraceLogger.writePageLog("Triver/Render", null, "InitRenderEnd", null, page);
    }

    @Override
    public View getView() {
        // Returns the wrapping refresh layout when pull-down is on, because the web view sits
        // inside it.
        if (pullDownEnabled) {
            return this.swipeRefreshLayout;
        }
        return this.webView.getView();
    }

    @Override
    public String getAppId() {
        // Any exception, such as from a page cleared by onDestroy, yields an empty string.
        try {
            return page.getApp().getAppId();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void goBack(GoBackCallback useGesture) {
        // do/while(false) works as a breakable block: each break falls through to super.goBack,
        // while each return skips it.
        do {
            if (page == null || page.getPageContext() == null) {
                break;
            }
            // An empty app id returns without going back and without calling the callback.
            if (TextUtils.isEmpty(page.getApp().getAppId())) {
                return;
            }
            try {
                // A remote config value of "false" skips the embedded web view step and leaves
                // back to the base behaviour. If the config cannot be read, the step is tried.
                if ("false".equals(com.taobao.orange.q.a().a("triver_common_config", "triver_webview_back_open", "true"))){
                    break;
                }
            } catch (Throwable e) {
                RVLogger.d("WVRenderImpl", e.getMessage());
            }
            // The first embedded view of type webview that is a WMLTRWebView able to go back takes
            // the back step. It reports the step as handled with true and skips the base
            // behaviour. If no view qualifies, the base goBack runs.
            PageContext pageContext = page.getPageContext();
            if (pageContext.getEmbedViewManager() != null) {
                List<IEmbedView> viewManagers = pageContext.getEmbedViewManager().findAllEmbedView();
                if (viewManagers == null){
                    break;
                }
                for (IEmbedView iEmbedView : viewManagers){
                    if ("webview".equals(iEmbedView.getType())) {
                        android.view.View view = iEmbedView.getView(0, 0, "", null, null);
                        if (view instanceof WMLTRWebView && ((WMLTRWebView) view).canGoBack()) {
                            ((WMLTRWebView) view).goBack();
                            useGesture.afterProcess(true);
                            return;
                        }
                    }
                }
            }
        } while (false);
        super.goBack(useGesture);
    }


    @Override
    public void runExit(final ExitCallback callback) {
        super.runExit(callback);
    }

    @Override
    public void load(LoadParams loadParams) {
        // The base load runs first, then the URL is checked before anything reaches the web view.
        super.load(loadParams);
        RVLogger.printPerformanceLog("Render", "Start render load url");
        TriverTraceLogger.writePageLog("Triver/Render", null, "StartLoadUrl", loadParams.url, page);
        ApiPermissionCheckResult result = null;
        // Without an authentication proxy the URL is denied. A null or unsuccessful result also
        // counts as denied: it logs a PermissionFailed flow event and loads the fixed error page
        // instead of the requested URL.
        if (RVProxy.get(AuthenticationProxy.class) != null) {
            result = RVProxy.get(AuthenticationProxy.class).interceptUrlForTiny(loadParams.url, getAppId(), page, false);
        } else {
            result = ApiPermissionCheckResult.DENY;
        }
        if (result == null || !result.isSuccess()) {
            RVProxy.get(RVMonitor.class).flowLog("PermissionFailed", "page permission deny:"+loadParams.url, "FirstScreen", getAppId(), page != null ? page.getPageURI() : null, null);
            webView.init("https://market.example/app/xaas/miniapp-webview-error/pages/index");
        } else {
            webView.init(loadParams.url);
        }
        if (createParams != null
                && createParams.startParams != null) {
            // backgroundColor must be a decimal integer string, since Integer.valueOf throws on
            // anything else. OR-ing in 0xFF000000 forces full opacity, so "16777215" (0xFFFFFF)
            // becomes opaque white, 0xFFFFFFFF.
            if (createParams.startParams.containsKey("backgroundColor")) {
                ((WMLTRWebView) webView).getCoreView().setBackgroundColor(Integer.valueOf((String) createParams.startParams.get("backgroundColor")) | 0xFF000000);
            }
        }

        try {
            RVProxy.get(RVMonitor.class)
                    .flowLog(LOAD_URL_EVENT, "Render load url finish. is Downgrade to SystemWebview " + usingSystemWebView, "Render",
                            (page == null || page.getApp() == null) ? "" : page.getApp().getAppId(),
                            page == null ? "" : page.getPageURI(), null);
        } catch (Exception e) {
            RVLogger.e(LOG_TAG, e);
        }
    }

    @Override
    public synchronized String getUserAgent() {
        // Only a WMLTRWebView supplies its own agent string, to which a space and the engine
        // suffix are appended. A missing view or any other view type falls back to the base agent.
        if (this.webView == null || !(this.webView instanceof WMLTRWebView)) {
            return super.getUserAgent();
        }
        return webView.getUserAgentString() + " " + EngineUtils.getUserAgentSuffix();
    }

    @Override
    public String getRenderId() {
        // The same number getPageId returns, as a decimal string.
        return "" + renderId;
    }

    @Override
    public void onDestroy() {
        // Teardown of the view waits 500 ms and runs on the main thread through RenderDestroyTask,
        // while page is cleared at once.
        ExecutorUtils.runOnMain(new RenderDestroyTask(this), 500L);
        page = null;
    }

    @Override
    public void onResume() {
        // The web view resumes before the embedded views are told. A null embed list ends the call
        // early, and exceptions are logged, not thrown.
        if (webView != null) {
            try {
                webView.resumeView();
                if (page != null && page.getPageContext() != null) {
                    PageContext pageContext = page.getPageContext();
                    if (pageContext.getEmbedViewManager() != null) {
                        List<IEmbedView> viewManagers = pageContext.getEmbedViewManager().findAllEmbedView();
                        if (viewManagers == null){
                            return;
                        }
                        for (IEmbedView iEmbedView : viewManagers) {
                            iEmbedView.onWebViewResume();
                        }
                    }
                }
            } catch (Exception e) {
                RVLogger.e(LOG_TAG, "onResume exception:", e);
            }

        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the web view pauses first, then each embedded view is told.
        if (webView != null) {
            try {
                webView.pauseView();
                if (page != null && page.getPageContext() != null) {
                    PageContext pageContext = page.getPageContext();
                    if (pageContext.getEmbedViewManager() != null) {
                        List<IEmbedView> viewManagers = pageContext.getEmbedViewManager().findAllEmbedView();
                        if (viewManagers == null){
                            return;
                        }
                        for (IEmbedView iEmbedView : viewManagers) {
                            iEmbedView.onWebViewPause();
                        }
                    }
                }
            } catch (Exception e) {
                RVLogger.e(LOG_TAG, "onPause exception:", e);
            }
        }
    }

    @Override
    public void showErrorView(View view) {
    }


    @Override
    public void setScrollChangedCallback(final ScrollChangedCallback callback) {
        // A RenderView takes the callback directly. Any other view gets it through
        // ScrollChangeAdapter as position deltas, and only above API level 23 (M). At 23 or below,
        // nothing is registered for such a view.
        if (webView.getView() != null && webView.getView() instanceof RenderView) {
            ((RenderView) webView.getView()).setScrollListener(callback);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            webView.getView().setOnScrollChangeListener(new ScrollChangeAdapter(this, callback));
        }
    }

    @Override
    public int getScrollY() {
        return webView.getView().getScrollY();
    }

    @Override
    public void evaluateJs(String javascriptToEval) {
        // Does nothing when there is no web view.
        if (webView != null) {
            webView.evaluateJavascript(javascriptToEval);
        }
    }

    @Override
    public Bundle getStartParams() {
        // Returns null once onDestroy has cleared the page.
        if (page != null) {
            return page.getStartParams();
        }
        return null;
    }

    @Override
    @Nullable
    public Bitmap getCapture(int captureChannel) {
        try {
            // Channel 2 captures the page activity's drawing cache and channel 0 the web view
            // alone. Any other channel logs "unknown type" and, like any exception, returns null.
            if (captureChannel == 2) {
                return RenderUtils.getActivityDrawingCache(page.getPageContext().getActivity());
            } else if (captureChannel == 0) {
                return RenderUtils.captureView(webView.getView());
            }
            RVLogger.e(LOG_TAG, "unknown type");
        } catch (Exception e) {
            RVLogger.e(LOG_TAG, "getCapture exception:", e);
        }
        return null;
    }

    @Override
    public RenderBridge getRenderBridge() {
        return renderBridge;
    }

    @Override
    public int getPageId() {
        return renderId;
    }

    /**
     * Builds the layout only when pull-down is on, leaving swipeRefreshLayout null otherwise. Pull
     * refresh is enabled and load-more is off. Pull distances go to PullRefreshListener, which
     * forwards them to the app's pulldown extension.
     */
    private void setupSwipeRefresh(boolean isPullDownEnabled) {
        if (isPullDownEnabled) {
            swipeRefreshLayout = new TriverSwipeRefreshLayout(appContext);
            ((TriverSwipeRefreshLayout) swipeRefreshLayout).setPullRefreshEnable(true);
            ((TriverSwipeRefreshLayout) swipeRefreshLayout).setLoadMoreEnable(false);
            ((TriverSwipeRefreshLayout) swipeRefreshLayout).setAutoLoadMoreEnable(false);
            ((TriverSwipeRefreshLayout) swipeRefreshLayout).setPullRefreshDistance(30);
            ((TriverSwipeRefreshLayout) swipeRefreshLayout).setDistanceToRefresh(350);
            ((TriverSwipeRefreshLayout) swipeRefreshLayout).setHeaderView(new TriverRefreshHeader(appContext));
            ((TriverSwipeRefreshLayout) swipeRefreshLayout).setOnPullRefreshListener(new PullRefreshListener(this));
        }
    }
}
