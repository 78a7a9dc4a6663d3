/*
 * SplashView that routes loading, update, error and exit display to an IAppLoadProxy bound to one
 * loadingView. Calls made off the main thread are posted to the UI executor. A disabled
 * (downgrade) controller ignores showLoading, update and back presses, but still shows errors and
 * exits. status moves from WAITING to LOADING on the first show and to EXIT when a showing loader
 * is hidden. getStatus still reports LOADING whenever the proxy says the view is loading. With the
 * "needTargetAppStatus" start param set, error and exit broadcast the app's outcome.
 * DowngradeExtension opens a fallback URL from the top activity.
 */
package com.alibaba.triver.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.triver.R;
import com.alibaba.triver.kit.api.model.AppLoadInfo;
import com.alibaba.triver.kit.api.model.ErrorPageAppInfo;
import com.alibaba.triver.kit.api.proxy.IAppLoadProxy;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppMonitorEvent;
import unnamed.AppTypeUtils;
import unnamed.TimeoutConfig;

public class TriverLoadingController implements SplashView {
    IAppLoadProxy loadProxy;

    View loadingView;

    Context context;
    App app;
    /**
     * Set from the constructor's isDowngrade flag and never changed afterwards.
     */
    private boolean disabled = false;

    /**
     * Read once from the "needTargetAppStatus" start param; it stays false when start params are
     * null.
     */
    private boolean notifyTargetStatus = false;

    private int loadingType;

    /**
     * Kept in step with showLoading and exit. getStatus lets the proxy's live loading state
     * override it.
     */
    SplashView.Status status = SplashView.Status.WAITING;

    public static class DowngradeExtension implements DowngradePoint {

        @Override
        public void onInitialized() {

        }

        @Override
        public void onFinalized() {

        }

        /**
         * Opens the URL and returns false on every path, including when no environment service is
         * available.
         */
        @Override
        public boolean downgradeTo(String url) {
            RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
            if (environmentService == null) {
                return false;
            }
            Activity activity = null;
            WeakReference<Activity> activityWeakReference = environmentService.getTopActivity();
            // A top activity that is missing or already collected falls back to the application
            // context.
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activity = activityWeakReference.get();
            }
            Context context;
            if (activity != null) {
                context = activity;
            } else {
                context = environmentService.getApplicationContext();
            }
            // The left-slide enter and exit animations travel to the router as an options bundle.
            ActivityOptionsCompat option = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.ariver_fragment_translate_in_left, R.anim.ariver_fragment_translate_out_left);
            RVProxy.get(IRouterProxy.class).openURL(context, null, url, option.toBundle());
            return false;
        }

    }

    /**
     * Remote extension point that takes a URL to downgrade to and reports a boolean result.
     */
    @Remote
    public interface DowngradePoint extends Extension {
        public boolean downgradeTo(String url);
    }

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
    }

    public TriverLoadingController(Context context, App app, boolean isDowngrade) {
        // The proxy is fetched once here and used without null checks by showLoading, update, exit
        // and backPressed.
        if (loadProxy == null) {
            loadProxy = RVProxy.get(IAppLoadProxy.class);
        }
        this.context = context;
        this.app = app;
        this.disabled = isDowngrade;
        // Precondition: app must be non-null here, because getStartParams is called on it
        // directly.
        Bundle startParams = this.app.getStartParams();
        if (startParams != null) {
            notifyTargetStatus = startParams.getBoolean("needTargetAppStatus", false);
        }
    }

    public void setApp(App app) {
        this.app = app;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void showLoading(EntryInfo entryInfo) {
        if (this.disabled) {
            return;
        }
        // If the loader is already showing, only its app info is refreshed rather than shown a
        // second time.
        if (loadProxy.isShowLoading(loadingView)) {
            update(entryInfo);
        } else {
            // Proxy view calls must run on the main thread, so off-main callers hand the work to
            // the UI executor.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                loadProxy.showAppLoading(loadingView, buildAppInfo(entryInfo));
            } else {
                //需要在主线程进行
                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new ShowLoadingTask(this, entryInfo));
            }
            // Set right away even when the show was only posted, so status can read LOADING before
            // the loader appears.
            status = SplashView.Status.LOADING;
        }
    }

    @Override
    public void update(EntryInfo entryInfo) {
        if (this.disabled) {
            return;
        }
        AppLoadInfo loadInfo = buildAppInfo(entryInfo);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadProxy.updateAppInfo(loadingView, loadInfo);
        } else {
            //需要在主线程进行
            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new UpdateAppInfoTask(this, loadInfo));
        }
    }

    /**
     * The error page reuses ErrorPageAppInfo fields: appVersion holds the error code and appIcon holds the
     * message. Either a delayed downgrade replaces the page, or the page is posted to the UI
     * executor.
     */
    @Override
    public void showError(String errorCode, String errorMessage, Map<String, String> errorInfos) {
        HashMap<String, Object> errorMap = new HashMap<>();
        errorMap.put("errorCode", errorCode);
        errorMap.put("errorMsg", errorMessage);
        // The error is reported to launch monitoring before any branch below, so it is committed
        // even when a downgrade replaces the error page.
        AppMonitorEvent triverLaunchEvent = AppMonitorEvent.newBuilder().setApp(app).setPoint("errorPage").setErrorCode(errorCode).setErrorMsg(errorMessage).setValue(1D).build();
        RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(triverLaunchEvent);
        final ErrorPageAppInfo errorPageInfo = new ErrorPageAppInfo();
        errorPageInfo.appVersion = errorCode;
        // Only the first 16 characters are kept: a 20-character message loses its last 4, while
        // null or shorter messages are left as they are.
        if (errorMessage != null && errorMessage.length() > 16) {
            errorMessage = errorMessage.substring(0, 16);
        }
        errorPageInfo.appIcon = errorMessage;
        // When both checks pass, no error page is shown and no error log or broadcast is sent; the
        // delayed task takes over instead.
        if (AppTypeUtils.isDowngradeSupported(app) && TimeoutConfig.isErrorDowngradeEnabled(app)) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new DowngradeAndExitTask(this, handler), 300L);
            return;
        } else if (errorInfos != null) {
            errorPageInfo.appName = errorInfos.get("errorSubInfo");
            errorPageInfo.pageTitle = errorInfos.get("buttonText");
            errorPageInfo.pageUrl = errorInfos.get("buttonUrl");
            errorPageInfo.appDesc = errorInfos.get("errorLogo");
            errorPageInfo.appId = errorInfos.get("errorInfo");
            final String downgradeUrl = errorInfos.get("downgradeUrl");
            errorMap.put("downgradeUrl", downgradeUrl);
            errorMap.put("buttonUrl", errorPageInfo.pageUrl);
            // A non-empty "downgradeUrl" likewise skips the error page, posting a downgrade to
            // that URL after 300 ms.
            if (!TextUtils.isEmpty(downgradeUrl)) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new DowngradeWithUrlTask(this, downgradeUrl, handler), 300L);
                return;
            }
        }
        // Without a sub-info line, the truncated message doubles as the subtitle.
        if (TextUtils.isEmpty(errorPageInfo.appName)) {
            errorPageInfo.appName = errorPageInfo.appIcon;
        }
        // Only for errorCode "2111" with no button URL: the button opens the "updateUrl" from the
        // "triver_common_config" group when one is set, otherwise a built-in default. Fixed texts
        // fill in only when no error info was given.
        if (TextUtils.isEmpty(errorPageInfo.pageUrl) && "2111".equals(errorCode)) {
            Map<String, String> config = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
            String updateUrl = "https://huodong.m.taobao.com/act/snipcode.html";
            if (config != null && !TextUtils.isEmpty(config.get("updateUrl"))) {
                updateUrl = config.get("updateUrl");
            }
            errorPageInfo.pageTitle = "去升级";
            errorPageInfo.pageUrl = updateUrl;
            if (TextUtils.isEmpty(errorPageInfo.appId)) {
                errorPageInfo.appId = "版本太低";
                errorPageInfo.appName = "升级到客户端最新版本才能打开这个页面哦~";
            }
        }

        // The error page is always posted to the UI executor, even when already on the main
        // thread.
        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new ShowErrorTask(this, errorPageInfo));
        if (app != null) {
            RVProxy.get(RVMonitor.class).errorLog("APP_LOADING_SHOW_ERROR", null, "AppLoading",
                app.getAppId(), null, errorMap);
        }
        // A broadcast with targetAppStatus "error" tells listeners the target app failed to open.
        if (notifyTargetStatus) {
            Intent intent = new Intent("com.action.NOTIFY_TARGET_APP_STATUS");
            intent.putExtra("appId", app.getAppId());
            intent.putExtra("targetAppStatus", "error");
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void exit(ExitListener exitListener) {
        // Hiding happens and status becomes EXIT only while the loader is showing; otherwise
        // status keeps its last value.
        if (loadProxy.isShowLoading(loadingView)) {
            loadProxy.hideAppLoading(loadingView);
            this.status = SplashView.Status.EXIT;
            if (app != null) {
                RVProxy.get(RVMonitor.class).flowLog("APP_LOADING_EXIT_SUCCESS", null, "AppLoading",
                        app.getAppId(), null, null);
            }
        }
        // The listener is called whether or not a loader was hidden.
        if (exitListener != null) {
            exitListener.onExit();
        }
        // A broadcast with targetAppStatus "success" follows every exit, even one where no loader
        // was showing.
        if (notifyTargetStatus) {
            Intent intent = new Intent("com.action.NOTIFY_TARGET_APP_STATUS");
            intent.putExtra("appId", app.getAppId());
            intent.putExtra("targetAppStatus", "success");
            context.sendBroadcast(intent);
        }
    }

    @Override
    public Status getStatus() {
        // Null guards here mean a controller with no loadingView reports the stored status instead
        // of asking the proxy.
        if (loadProxy != null && loadingView != null && loadProxy.isShowLoading(loadingView)) {
            return Status.LOADING;
        }
        return this.status;
    }

    @Override
    public boolean backPressed() {

        if (disabled) {
            return false;
        }

        // While a loader or error page is up, back exits the whole app and the press counts as
        // handled. Otherwise false leaves it to the caller.
        if (loadProxy.isShowLoading(loadingView) && app != null) {
            app.exit();
            return true;
        }
        if (loadProxy.isShowError(loadingView) && app != null) {
            app.exit();
            return true;
        }
        return false;
    }

    /**
     * Each text prefers a non-empty EntryInfo value and falls back to the app wrapper. extendInfo
     * fills bizType and frameType only when the wrapper returns empty. subBizType is taken
     * from extendInfo whenever it holds one.
     */
    AppLoadInfo buildAppInfo(EntryInfo entryInfo) {
        AppLoadInfo loadInfo = new AppLoadInfo();
        TriverAppWrapper triverAppWrapper = new TriverAppWrapper(app);
        // Example: an entry title of "" falls back to the wrapper's getName2(), while a title of
        // "Shop" is used as is.
        loadInfo.name = (entryInfo != null && !TextUtils.isEmpty(entryInfo.title)) ? entryInfo.title : triverAppWrapper.getName2();
        loadInfo.logo = (entryInfo != null && !TextUtils.isEmpty(entryInfo.iconUrl)) ? entryInfo.iconUrl : triverAppWrapper.getLogo2();
        loadInfo.desc = (entryInfo != null && !TextUtils.isEmpty(entryInfo.slogan)) ? entryInfo.slogan : triverAppWrapper.getDesc2();
        loadInfo.frameType = triverAppWrapper.getFrameTempType();
        loadInfo.bizType = triverAppWrapper.getBizType();
        loadInfo.loadingType = loadingType;
        if (null != entryInfo) {
            loadInfo.extraInfo = entryInfo.extraInfo;
        }
        // extendInfo is read only when the entry, its extraInfo and the "extendInfo" object are
        // all present.
        if (entryInfo != null && entryInfo.extraInfo != null && entryInfo.extraInfo.getJSONObject("extendInfo") != null) {
            loadInfo.extendInfos = entryInfo.extraInfo.getJSONObject("extendInfo");
            loadInfo.subBizType = entryInfo.extraInfo.getJSONObject("extendInfo").getString("subBizType");
            // Example: if the wrapper returns an empty bizType and extendInfo has bizType "x",
            // loadInfo.bizType becomes "x". A non-empty wrapper value is kept.
            if (TextUtils.isEmpty(loadInfo.bizType)) {
                loadInfo.bizType = entryInfo.extraInfo.getJSONObject("extendInfo").getString("bizType");
            }
            if (TextUtils.isEmpty(loadInfo.frameType)) {
                loadInfo.frameType = entryInfo.extraInfo.getJSONObject("extendInfo").getString("frameTempType");
            }
        }

        return loadInfo;
    }
}
