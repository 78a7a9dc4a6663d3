/*
 * Bridge calls that move between mini-programs and out of them: opening another app or a brand
 * zone page, going back to the app that opened this one, opening an outside URL, exiting,
 * returning home, plus a few queries and a log upload. Opening is delegated to PageLauncher and
 * TriverAppStarter, and navigateToMiniProgram gives the PushPagePoint extension the first chance
 * to handle it. Going back reads the referToken start parameter and asks RestartAppPoint,
 * implemented by RestartAppExtension, to resume that app's record before this app exits. The only
 * field is targetAppStatusReceiver, which the inner broadcast receiver clears after it handles its
 * broadcast.
 */
package com.alibaba.triver.bridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.TriverAppStarter;
import com.alibaba.triver.app.TriverAppWrapper;
import com.alibaba.triver.app.TriverPageWrapper;
import com.alibaba.triver.container.AppProcessManager;
import com.alibaba.triver.kit.api.point.PushPagePoint;
import com.alibaba.triver.kit.api.proxy.ILogProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.utils.CommonUtils;
import com.alibaba.triver.utils.PageLauncher;

import java.lang.ref.WeakReference;

public class MiniProgramBridge implements BridgeExtension {

    /**
     * Waits for a broadcast carrying this appId and forwards its targetAppStatus to the page's
     * render as a targetAppComplete event. The page is held weakly so the receiver does not keep
     * it alive; if the page has been collected, the broadcast is ignored and nothing is
     * unregistered.
     */
    class TargetAppStatusReceiver extends BroadcastReceiver {
        private String appId;
        private WeakReference<Page> pageRef;

        TargetAppStatusReceiver(String appId, Page page) {
            this.appId = appId;
            pageRef = new WeakReference<>(page);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String appId = intent.getStringExtra("appId");
                // Broadcasts for other app ids are ignored; TextUtils.equals also treats two null
                // ids as equal.
                if (TextUtils.equals(this.appId, appId)) {
                    Page page = pageRef.get();
                    if (page != null) {
                        String targetAppStatus = intent.getStringExtra("targetAppStatus");
                        JSONObject params = new JSONObject();
                        params.put("targetAppStatus", targetAppStatus);
                        EngineUtils.sendToRender(page.getRender(), "targetAppComplete", params, null);
                        // After one delivery, the receiver held in the outer field is unregistered
                        // from the given context and the field is cleared, so one matching
                        // broadcast ends it.
                        context.unregisterReceiver(targetAppStatusReceiver);
                        targetAppStatusReceiver = null;
                    }
                }
            }
        }
    }

    /**
     * Cleared by the receiver itself once it has handled its app's broadcast.
     */
    private TargetAppStatusReceiver targetAppStatusReceiver;

    @SuppressWarnings("unused")
    @ActionFilter
    @AutoCallback
    @ThreadType(value = ExecutorType.UI)
    public BridgeResponse navigateToMiniProgram(
            @BindingRequest JSONObject params,
            @BindingParam("appId") String appId,
            @BindingParam("path") String path,
            @BindingParam("query") String query,
            @BindingParam("transition") String transition,
            @BindingParam("superSplash") String superSplash,
            @BindingParam("extQuery") String extQuery,
            @BindingNode(Page.class) Page page,
            @BindingNode(App.class) App app,
            @BindingApiContext ApiContext apiContext) {
        // FORBIDDEN_ERROR is returned when apiContext or app is null, when no URI can be built, or
        // when neither the extension nor TriverAppStarter opens the target.
        BridgeResponse response = BridgeResponse.FORBIDDEN_ERROR;
        boolean result = false;
        if (apiContext != null && app != null) {
            // Build uri
            Uri uri = PageLauncher.buildPageUri(apiContext.getActivity(), apiContext.getAppId(),
                    app.getStartParams(),
                    app.getSceneParams(), params, appId, query);
            // The bundle is built before the URI check but is only used on the fallback path.
            Bundle bundle = PageLauncher.buildPageParams(params, apiContext.getAppId(), app.getStartToken(), path,
                    transition, superSplash, null);
            // A PushPagePoint implementation gets the full URI first; only when it returns false
            // does this class launch the app itself.
            if (uri != null) {
                // 如果上游有提供实现
                result = ExtensionPoint.as(PushPagePoint.class).create().navigateToMiniProgram(page, uri.toString());
                if (!result) {
                    // 如果上游没有提供实现
                    if (app.getStartParams() != null) {
                        // The launching app's main-process flag, analytics flag and overParams
                        // bundle are carried into the target's parameters. For example, a parent
                        // started with _main_process true opens the target with it true, and
                        // missing keys read as false or null.
                        bundle.putBoolean("_main_process",
                                app.getStartParams().getBoolean("_main_process"));
                        bundle.putBoolean("enableAnalytics",
                                app.getStartParams().getBoolean("enableAnalytics"));
                        bundle.putBundle("overParams",
                                (app.getStartParams().getBundle("overParams")));
                    }
                    // An elapsed-realtime stamp is taken just before launching, so the target's
                    // start can be timed from the jump.
                    bundle.putLong("jumpAppStartTimeStamp", SystemClock.elapsedRealtime());
                    result = TriverAppStarter.openApp(apiContext.getAppContext(), uri, bundle);
                }
            }
        }
        return result ? BridgeResponse.SUCCESS : response;
    }

    @SuppressWarnings("unused")
    @ActionFilter
    @AutoCallback
    @ThreadType(value = ExecutorType.UI)
    public BridgeResponse navigateBackMiniProgram(@BindingRequest JSONObject params,
                                                  @BindingNode(App.class) App app,
                                                  @BindingApiContext ApiContext apiContext) {
        BridgeResponse response = BridgeResponse.FORBIDDEN_ERROR;
        if (app == null || apiContext == null) {
            return response;
        }
        Bundle bundle = new Bundle();
        // The optional "param" object becomes the bundle for the resumed app; without it, an empty
        // bundle is passed.
        if (params != null && !params.isEmpty() && params.get("param") != null) {
            bundle = JSONUtils.toBundle(params.getJSONObject("param"));
        }
        // referToken identifies the app that opened this one; Bundle.getLong gives 0 when the key
        // is absent.
        long refToken = app.getStartParams().getLong("referToken");
        // The extension is looked up on this app's node, and the current app exits afterwards
        // whether or not the restart succeeded.
        boolean result = ExtensionPoint.as(RestartAppPoint.class).node(app).create().restartApp(refToken, bundle);
        // 尝试退出原有的小程序
        app.exit();
        return result ? BridgeResponse.SUCCESS : response;
    }

    @SuppressWarnings("unused")
    @ActionFilter
    @AutoCallback
    @ThreadType(value = ExecutorType.UI)
    public BridgeResponse navigateToOutside(@BindingParam("url") String url,
                                            @BindingNode(Page.class) Page page,
                                            @BindingApiContext ApiContext apiContext) {
        // An empty url or a missing apiContext is refused before any parsing.
        if (TextUtils.isEmpty(url) || apiContext == null) {
            return BridgeResponse.FORBIDDEN_ERROR;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        if (page != null) {
            Bundle startParams = page.getStartParams();
            if (startParams != null) {
                builder.appendQueryParameter("spm_ori", startParams.getString("spm_ori", ""));
            }
        }
        String returnUrl = uri.toString();

        // The URL goes to the router proxy together with wrappers of the page and its app. With no
        // router proxy registered nothing opens, but SUCCESS is still returned; a null page yields
        // wrappers around null.
        IRouterProxy routerProxy = RVProxy.get(IRouterProxy.class);
        if (routerProxy != null) {
            routerProxy.openURL(apiContext.getActivity(), new TriverPageWrapper(page, new TriverAppWrapper(page != null ? page.getApp() : null)), returnUrl, null);
        }
        return BridgeResponse.SUCCESS;
    }

    @SuppressWarnings("unused")
    @ActionFilter
    @AutoCallback
    @ThreadType(value = ExecutorType.UI)
    public BridgeResponse exitApp(@BindingNode(App.class) App app) {
        if (app == null) {
            return BridgeResponse.FORBIDDEN_ERROR;
        }
        app.exit();
        return BridgeResponse.SUCCESS;
    }

    @SuppressWarnings("unused")
    @ActionFilter
    @AutoCallback
    @ThreadType(value = ExecutorType.UI)
    public BridgeResponse navigateToHomePage(@BindingNode(App.class) App app) {
        if (app == null || app.getAppContext() == null) {
            return BridgeResponse.FORBIDDEN_ERROR;
        }
        // popToHome on the wrapper does the navigation; this method only checks that the app and
        // its context exist.
        TriverAppWrapper appWrapper = new TriverAppWrapper(app);
        appWrapper.popToHome();
        return BridgeResponse.SUCCESS;
    }


    @SuppressWarnings("unused")
    @ActionFilter
    @AutoCallback
    @ThreadType(value = ExecutorType.NETWORK)
    public BridgeResponse uploadLog(@BindingParam("title") String title,
                                    @BindingParam("content") String content,
                                    @BindingParam("feedbackId") String feedbackId,
                                    @BindingApiContext ApiContext apiContext) {
        // Without a registered log proxy the call answers NOT_FOUND. Otherwise title, content and
        // feedbackId are passed through unchanged and SUCCESS is returned.
        if (RVProxy.get(ILogProxy.class) != null) {
            RVProxy.get(ILogProxy.class).uploadFeedBackLog(apiContext.getAppContext(), title, content, feedbackId);
        } else {
            return BridgeResponse.NOT_FOUND;
        }

        return BridgeResponse.SUCCESS;
    }

    @SuppressWarnings("unused")
    @ActionFilter
    @AutoCallback
    @ThreadType(value = ExecutorType.NORMAL)
    public BridgeResponse getRunScene(@BindingNode(App.class) App app) {
        if (app == null || app.getAppContext() == null) {
            return BridgeResponse.FORBIDDEN_ERROR;
        }
        String runScene = null;
        Bundle startParams = app.getStartParams();
        // The scene is read from the start parameters and mapped by comparing ordinals: DEBUG
        // gives develop, ONLINE gives release and TRIAL gives trial.
        AppInfoScene appInfoScene = AppInfoScene.extractScene(startParams);
        if (appInfoScene.ordinal() == AppInfoScene.DEBUG.ordinal()) {
            runScene = "develop";
        } else if (appInfoScene.ordinal() == AppInfoScene.ONLINE.ordinal()) {
            runScene = "release";
        } else if (appInfoScene.ordinal() == AppInfoScene.TRIAL.ordinal()) {
            runScene = "trial";
        }
        // Any other scene has no envVersion name and yields UNKNOWN_ERROR.
        if (runScene == null) {
            return BridgeResponse.UNKNOWN_ERROR;
        }
        JSONObject params = new JSONObject();
        params.put("envVersion", runScene);
        return new BridgeResponse(params);
    }

    @Override
    public void onFinalized() {
    }

    @SuppressWarnings("unused")
    @ThreadType(value = ExecutorType.UI)
    @ActionFilter
    @AutoCallback
    public BridgeResponse openBrandZone(@BindingRequest JSONObject params,
                                        @BindingParam("appId") String appId,
                                        @BindingParam("path") String path, @BindingParam("query") String query,
                                        @BindingParam("loadingParams") JSONObject loadingParams,
                                        @BindingParam("superSplash") String superSplash,
                                        @BindingParam("hideAppLoading") boolean hideAppLoading,
                                        @BindingParam("needTargetAppStatus") boolean needTargetAppStatus,
                                        @BindingParam("transition") String transition,
                                        @BindingParam("extQuery") String extQuery,
                                        @BindingNode(Page.class) Page page,
                                        @BindingNode(App.class) App app,
                                        @BindingApiContext ApiContext apiContext) {
        BridgeResponse response = BridgeResponse.FORBIDDEN_ERROR;
        boolean result = false;
        if (apiContext != null && app != null) {
            Bundle startOptions = new Bundle();
            // 固定为false，忽略传入的参数
            startOptions.putBoolean("hideAppLoading", false);
            startOptions.putBoolean("needTargetAppStatus", false);
            // Brand zone pages open with the "drop" transition unless the caller names another;
            // for example, a null or empty transition becomes "drop".
            transition = TextUtils.isEmpty(transition) ? "drop" : transition;
            // PageLauncher.openPage builds and launches the target in one step from the caller's
            // app id, start token, start and scene params and the request. Its boolean result
            // decides between SUCCESS and FORBIDDEN_ERROR.
            result = PageLauncher.openPage(apiContext.getActivity(), apiContext.getAppId(),
                    app.getStartToken(),
                    app.getStartParams(), app.getSceneParams(), params, appId, path, query,
                    transition, loadingParams, superSplash, extQuery, startOptions);
        }
        return result ? BridgeResponse.SUCCESS: response;
    }

    //是否需要展示设置权限入口
    @SuppressWarnings("unused")
    @ThreadType(value = ExecutorType.NORMAL)
    @ActionFilter
    @AutoCallback
    public BridgeResponse needShowAuthSettingEntry(
            @BindingNode(App.class) App app,
            @BindingApiContext ApiContext apiContext) {
        if (app == null) {
            return BridgeResponse.UNKNOWN_ERROR;
        }
        // needShow is true exactly when the app wrapper reports dynamic permissions. Any exception
        // while asking is swallowed and reported as UNKNOWN_ERROR, the same as a null app.
        try {
            TriverAppWrapper appWrapper = new TriverAppWrapper(app);
            JSONObject result = new JSONObject();
            if (!appWrapper.hasDynamicPermissions()) {
                result.put("needShow", Boolean.valueOf(false));
            } else{
                result.put("needShow", Boolean.valueOf(true));
            }
            return new BridgeResponse(result);

        } catch (Exception e) {
        }
        return BridgeResponse.UNKNOWN_ERROR;
    }

    //预打开品牌专区
    @SuppressWarnings("unused")
    @ThreadType(value = ExecutorType.IDLE)
    @ActionFilter
    @AutoCallback
    public BridgeResponse preloadBrandZone(
            @BindingParam("loadingParams") JSONObject loadingParams,
            @BindingApiContext ApiContext apiContext) {
        // Checks run in order: a missing activity gives FORBIDDEN_ERROR, then the preload switch
        // in CommonUtils can refuse with FORBIDDEN_ERROR, and only then are loadingParams checked,
        // with null or empty giving INVALID_PARAM.
        if (apiContext != null && apiContext.getActivity() != null) {
            if (CommonUtils.isPreloadBrandZoneClosed()) {
                return BridgeResponse.FORBIDDEN_ERROR;
            }
            if (loadingParams != null && !loadingParams.isEmpty()) {
                String loadingImage = loadingParams.getString("loadingImage");
                String loadingLogo = loadingParams.getString("loadingLogo");
                // Only loadingImage and loadingLogo are forwarded, and either is stored as null
                // when its key is absent. AppProcessManager sends the bundle as a process message
                // using the current activity.
                Bundle bundle = new Bundle();
                bundle.putString("loadingImage", loadingImage);
                bundle.putString("loadingLogo", loadingLogo);
                AppProcessManager.getInstance().sendProcessMessage(apiContext.getActivity(), bundle);
            } else {
                return BridgeResponse.INVALID_PARAM;
            }
            return BridgeResponse.SUCCESS;
        }
        return BridgeResponse.FORBIDDEN_ERROR;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public Permission permit() {
        return null;
    }

    @Remote
    public interface RestartAppPoint extends Extension {
        boolean restartApp(long refToken, Bundle bundle);
    }

    public static class RestartAppExtension implements RestartAppPoint {

        @Override
        public boolean restartApp(long refToken, Bundle bundle) {
            // The record must have an activity class and running task info to be resumed;
            // otherwise, or when no environment service is registered, false is returned.
            RVAppRecord appRecord = RVMain.getAppRecord(refToken);
            if (appRecord == null || appRecord.getActivityClz() == null || appRecord.getRunningTaskInfo() == null) {
                return false;
            }
            RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
            if (environmentService == null) {
                return false;
            }
            // The top activity is preferred as the launch context; when it is absent or already
            // collected, the application context is used.
            WeakReference<Activity> weakRef = environmentService.getTopActivity();
            Context context = weakRef != null && weakRef.get() != null ?
                    weakRef.get() : environmentService.getApplicationContext();

            // The bundle from navigateBackMiniProgram reaches the resumed app here, and
            // resumeAppRecord's result becomes the extension's result.
            return TriverAppStarter.resumeAppRecord(context, appRecord, bundle, true);
        }

        @Override
        public void onInitialized() {

        }

        @Override
        public void onFinalized() {

        }
    }

}
