/*
 * Launches, resumes and releases mini-app instances through the RVMain runtime. openApp is the
 * entry point: outside the main process it forwards the uri and params to the server process over
 * IPC, while in the main process it reads the appId from the uri, handles the hot-change and
 * clear-cache uris, then either resumes a running instance found by its start token through
 * resumeAppRecord or starts a new one with startAppNow. Both paths merge the uri's query
 * parameters into the start Bundle, but in opposite priority. Process checks are cached in static
 * fields after their first call.
 */
package com.alibaba.triver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.WorkerThread;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.ipc.IpcClientKernelUtils;
import com.alibaba.triver.center.CenterCacheManager;
import com.alibaba.triver.center.CenterInitializer;
import com.alibaba.triver.center.test.TriverDebugActivity;
import com.alibaba.triver.container.AppProcessManager;
import com.alibaba.triver.container.ContainerAnimModel;
import com.alibaba.triver.container.TriverMainActivity;
import com.alibaba.triver.container.TriverProxyActivity;
import com.alibaba.triver.container.TriverSubActivity;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.proxy.ITriverToolsProxy;
import com.alibaba.triver.point.TriverAnalyticsPoint;
import com.alibaba.triver.point.TriverLifecyclePoint;
import com.alibaba.triver.resource.debug.DebugInfo;
import com.alibaba.triver.trace.IRemoteLogProxy;
import com.alibaba.triver.trace.TriverTraceLogger;
import com.alibaba.triver.utils.CommonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppMonitorEvent;
import unnamed.PageUtils;

/**
 * @ClassName: TriverAppStarter
 * @Description: 提供启动triver小程序的接口
 */
public class TriverAppStarter {

    public static final String LOG_TAG = "AriverTriver:AppStarter";
    /**
     * Volatile so a value set through setDebugMode on one thread is seen by getDebugMode on
     * another.
     */
    private static volatile boolean debugMode;
    /**
     * Cached result of isWmlProcess; null until the first call computes it from the process name.
     */
    private static Boolean wmlProcess;
    /**
     * Cached result of isMainProcess; null until the first call compares the process name with the
     * package name.
     */
    private static Boolean mainProcess;
    private static volatile boolean initialized;

    /**
     * 打开小程序入口函数，requestCode 会放入启动参数，
     * 在 context 为 Activity 时通过 startActivityForResult 启动
     */
    public static boolean openAppWithRequestCode(Context context, Uri uri, Bundle startParams, int requestCode) {
        // A null Bundle is replaced so the request code has somewhere to go; resumeAppRecord later
        // reads "triverRequestCode" to choose startActivityForResult when the context is an
        // Activity.
        if (startParams == null) {
            startParams = new Bundle();
        }
        startParams.putInt("triverRequestCode", requestCode);
        return openApp(context, uri, startParams);
    }

    /**
     * 打开小程序入口函数
     *
     * @param context     上下文
     * @param uri         小程序uri
     * @param startParams 启动参数，可为null
     */
    public static boolean openApp(Context context, Uri uri, Bundle startParams) {
        // Initialization runs before the process check, so both the main-process and IPC branches
        // get it.
        RVInitializer.init(context);
        boolean isMain = isMainProcess(context);
        if (isMain) {
            // In the main process a null uri skips everything below and openApp returns false
            // without logging.
            if (uri != null) {
                String appId = PageUtils.getAppIdFromUri(uri);
                // Analyzer tools are updated before the appId check, so this runs even for a uri
                // whose appId turns out empty.
                updateAnalyzerTools(context, uri, appId);
                if (TextUtils.isEmpty(appId)) {
                    RVProxy.get(RVMonitor.class).errorLog("START_APP_FAIL", "appId empty", "AppStart", null, null, null);
                    TriverTraceLogger.writeBasicLog("Triver", IRemoteLogProxy.LogLevel.Error, "openApp", appId, "AppId is null!",
                            null);
                    return false;
                }

                // A registered TriverLifecyclePoint hears about every start with a valid appId,
                // including the hot-change and clear-cache uris that return early just below.
                if (ExtensionPoint.as(TriverLifecyclePoint.class).create() != null) {
                    ExtensionPoint.as(TriverLifecyclePoint.class).create()
                        .onStartApp(context, uri, startParams);
                }

                // A _hot_change=true uri opens the debug activity only in a debuggable build;
                // otherwise it continues as a normal launch.
                if (CommonUtils.isAppDebuggable() && isHotChangeUri(uri)) {
                    openDebugActivity(context, uri, startParams);
                    return true;
                }
                // A _clear_cache=true uri wipes cache in the background and launches nothing,
                // unless clearing by url is switched off, in which case the uri is launched
                // normally; openApp returns true whatever clearCacheApp reports.
                if (isClearCacheUri(uri) && !CommonUtils.isClearCacheByUrlClosed()) {
                    clearCacheApp(context, uri, startParams);
                    return true;
                }
                // The appStart event is committed only for real launches, after the debug and
                // clear-cache exits.
                AppMonitorEvent appStartEvent = AppMonitorEvent.builder().setAppId(appId).setPoint("appStart").setValue(1D).build();
                RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(appStartEvent);
                RVLogger.d("AriverInt:Main", "openApp: " + appId);
                //存在启动的appId的实例
                long startToken = AppProcessManager.getInstance().getStartToken(appId);
                // Only a positive token is looked up as a running instance; anything else falls
                // through to a fresh start.
                if (startToken > 0) {
                    RVLogger.d("AriverInt:Main", "startToken: " + startToken);
                    RVAppRecord appRecord = RVMain.getAppRecord(startToken);
                    RVLogger.d("AriverInt:Main", "getAppRecord: " + appRecord);
                    // Resuming needs a record with a known activity class and running task info;
                    // if any of these is missing the app is started anew below.
                    if (appRecord != null && appRecord.getActivityClz() != null && appRecord.getRunningTaskInfo() != null) {
                        //新实例模式打开
                        if (isNewInstanceUri(uri)) {
                            // With newInstance=true the old client is finished first, so the
                            // following start creates a separate instance instead of resuming it.
                            appRecord.finishClient();
                            return startAppNow(context, uri, startParams);
                        } else {
                            // Uri query parameters go in first and the caller's startParams are
                            // merged over them, so the caller wins on equal keys: ?page=a with
                            // startParams page=b resumes with page=b. startAppNow merges in the
                            // opposite order.
                            Bundle targetStartBundle = buildStartParams(uri);
                            if (startParams != null) {
                                targetStartBundle.putAll(startParams);
                            }
                            return resumeAppRecord(context, appRecord, targetStartBundle, false);
                        }
                    }
                }
                {
                    return startAppNow(context, uri, startParams);
                }
            }
        } else {
            // Non-main processes do no checks here; the server side gets the uri under "openUri"
            // and the caller's Bundle, possibly null, under "openParams", and true is returned
            // before any launch outcome is known.
            Bundle args = new Bundle();
            args.putParcelable("openUri", uri);
            args.putBundle("openParams", startParams);
            IpcClientKernelUtils.sendMsgToServer("AriverMsg_App", 103, args);
            return true;
        }
        return false;
    }

    /**
     * Debuggable builds always start the analyzer tools; release builds start them only when the
     * uri carries nbsn=DEBUG and stop them otherwise, unless release tools are switched off, in
     * which case nothing is touched. Any Throwable is logged and swallowed so tool handling cannot
     * abort the launch.
     */
    private static void updateAnalyzerTools(Context context, Uri uri, String appId) {
        try {
            if (!CommonUtils.isAnalyzerToolsClosed()) {
                if (CommonUtils.isAppDebuggable()) {
                    RVProxy.get(ITriverToolsProxy.class).startAnalyzerTools(context, appId);
                } else if (!CommonUtils.isToolsClosedInRelease()) {
                    // equalsIgnoreCase lets "debug" match too; a missing parameter gives null,
                    // which does not match.
                    if ("DEBUG".equalsIgnoreCase(uri.getQueryParameter("nbsn"))) {
                        RVProxy.get(ITriverToolsProxy.class).startAnalyzerTools(context, appId);
                    } else {
                        //分析工具处理
                        RVProxy.get(ITriverToolsProxy.class).stopAnalyzerTools();
                    }
                }
            }
        } catch (Throwable t) {
            RVLogger.w(LOG_TAG, "startAnalyzerTools: ", t);
        }
    }

    /**
     * Opens TriverDebugActivity in hot-change mode with the full uri and appId as extras; the
     * params argument is not passed along.
     */
    private static boolean openDebugActivity(Context context, Uri uri, Bundle params) {
        RVInitializer.init(context);
        String appId = PageUtils.getAppIdFromUri(uri);
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        Intent debug = new Intent(context, TriverDebugActivity.class);
        debug.putExtra("url", uri.toString());
        debug.putExtra("type", "hotChange");
        debug.putExtra("appId", appId);
        // An Application context has no activity task to join, so the start needs
        // FLAG_ACTIVITY_NEW_TASK; other non-Activity contexts get no flag here.
        if (context instanceof Application) {
            debug.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(debug);
        return true;
    }

    /**
     * Starts nothing and returns false when the uri has no appId; an appId of "all" makes
     * ClearCacheTask wipe every app's cache rather than one app's data.
     */
    private static boolean clearCacheApp(Context context, Uri uri, Bundle params) {
        String appId = PageUtils.getAppIdFromUri(uri);
        if (TextUtils.isEmpty(appId)) {
            return false;
        }

        new ClearCacheTask(appId, context).execute();

        return true;
    }

    /**
     * 打开指定页面
     *
     * @param context     上下文
     * @param uri         小程序schema地址
     * @param startBundle 跳转传参，如果无需传参可以输入null
     */
    private static boolean startAppNow(Context context, Uri uri, Bundle startBundle) {
        // Builds the final start and scene Bundles and hands them to RVMain.startApp; it returns
        // false only for a null uri or an empty appId, and true once a start was attempted.
        if (uri != null) {
            String appId = PageUtils.getAppIdFromUri(uri);
            if (TextUtils.isEmpty(appId)) {
                return false;
            }
            Map<String, Object> extra = new HashMap<>();
            extra.put("url", uri.toString());
            AppMonitorEvent appLaunchEvent = AppMonitorEvent.builder().setAppId(appId).setPoint("appLaunch").setValue(Double.valueOf(1)).build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(appLaunchEvent);

            RVProxy.get(RVMonitor.class).flowLog("START_APP_BEGIN", null, "AppStart", appId, null, extra);
            TriverTraceLogger.writeSimpleLog("Triver", null, "AppStart", appId);

            // Parameters are layered in order: ori_url and enablePolyfillWorker, then the caller's
            // bundle, then debug=framework in debuggable builds, then the uri's query parameters.
            // Each later putAll overwrites earlier keys, so a query ?enablePolyfillWorker=false
            // beats the default "true".
            Bundle finalStartParams = new Bundle();
            finalStartParams.putString("ori_url", uri.toString());

            //enable polyfill worker
            finalStartParams.putString("enablePolyfillWorker", "true");

            if (startBundle != null) {
                finalStartParams.putAll(startBundle);
            }

            if (CommonUtils.isDebuggable(context)) {
                finalStartParams.putString("debug", "framework");
            }

            Bundle uriParams = buildStartParams(uri);
            if (uriParams != null) {
                finalStartParams.putAll(uriParams);
            }

            Bundle sceneParams = new Bundle();

            // In debuggable builds a _debug=true uri attaches a DebugInfo and prefixes the appId,
            // so app 123 starts as debug123; non-debuggable builds drop any _debug key that came
            // from the uri or the caller.
            if (CommonUtils.isDebuggable(context)) {
                if (isDebugUri(uri)) {
                    DebugInfo debugInfo = new DebugInfo(uri.toString());
                    sceneParams.putSerializable("debugInfo", debugInfo);
                    appId = "debug" + appId;
                }
            } else {
                finalStartParams.remove("_debug");
            }

            if (RVProxy.get(ITriverToolsProxy.class).isToolsOpen()) {
                sceneParams.putBoolean("isToolsOpen", true);
            }

            // The jump timestamp comes only from the caller's bundle and defaults to 0 when
            // absent.
            sceneParams.putLong("jumpAppStartTimeStamp",
                startBundle != null ? startBundle.getLong("jumpAppStartTimeStamp", 0) : 0);

            // superSplash=YES is downgraded to NO when the super splash switch is closed; other
            // values are left as they are.
            if ("YES".equals(finalStartParams.getString("superSplash")) && CommonUtils.isSuperSplashClosed()) {
                finalStartParams.putString("superSplash", "NO");
            }

            try {
                // In debuggable main-process builds, unless the caller passes
                // enableAnalytics=false, an optional TriverAnalyticsPoint may veto the start:
                // onStart returning false logs and skips RVMain.startApp, yet true is still
                // returned.
                if (CommonUtils.isDebuggable(context)
                    && isMainProcess(context)
                    && (startBundle == null || startBundle.getBoolean("enableAnalytics", true))) {
                    TriverAnalyticsPoint triverAnalyticsPoint =
                        ExtensionPoint.as(TriverAnalyticsPoint.class).nullable()
                            .create();
                    RVProxy.getPrinter();
                    if (triverAnalyticsPoint != null && !triverAnalyticsPoint.onStart(context, finalStartParams)) {
                        RVLogger.d("AriverTriverTriverNavHooker", "RVInitializer failed" + appId);
                    } else {
                        RVMain.startApp(context, appId, finalStartParams, sceneParams);
                        RVLogger.d("AriverTriverTriverNavHooker", "nav to triver app appId:" + appId);
                        if (triverAnalyticsPoint != null) {
                            triverAnalyticsPoint.onStartSuccess(context, finalStartParams);
                        }
                    }
                    return true;
                }
            } catch (Throwable throwable) {
                // Any Throwable from the analytics path is logged and control falls through to the
                // plain start below.
                RVLogger.e(LOG_TAG, "analytics error", throwable);
                TriverTraceLogger.writeBasicLog("Triver", IRemoteLogProxy.LogLevel.Error, "AppStart", appId,
                        "Start App Error : " + throwable.getMessage(), null);
            }
            // Reached in non-debuggable builds, outside the main process, when analytics is
            // disabled, or after an analytics error.
            RVMain.startApp(context, appId, finalStartParams, sceneParams);
            RVLogger.d("AriverTriverTriverNavHooker", "nav to triver app appId:" + appId);
            return true;
        }

        return false;
    }

    /**
     * 内嵌创建小程序Fragment
     *
     * @param context 上下文
     * @param uri     小程序schema地址
     */
    public static void createAppFragment(Context context, Uri uri, Bundle startParams, int subPageContainerId,
                                         RVMain.CreateFragmentCallback createFragmentCallBack) {
        // Builds the start Bundle much as startAppNow does but for an embedded fragment delivered
        // through createFragmentCallBack. Every non-empty query parameter, including "url", is
        // copied last and trimmed, and there is no debug-uri or superSplash handling.
        if (uri != null) {
            String appId = PageUtils.getAppIdFromUri(uri);
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            updateAnalyzerTools(context, uri, appId);
            Bundle finalStartParams = new Bundle();
            finalStartParams.putString("ori_url", uri.toString());
            finalStartParams.putString("enablePolyfillWorker", "true");
            // Put before startParams, so a caller key of the same name replaces the container id.
            finalStartParams.putInt("subPageContainerId", subPageContainerId);

            if (startParams != null) {
                finalStartParams.putAll(startParams);
            }

            if (CommonUtils.isDebuggable(context)) {
                finalStartParams.putString("debug", "framework");
            }

            Set<String> queryParamNames = uri.getQueryParameterNames();
            for (String paramName : queryParamNames) {
                if (TextUtils.isEmpty(paramName)) {
                    continue;
                }

                String value = uri.getQueryParameter(paramName);
                if (!TextUtils.isEmpty(value)) {
                    finalStartParams.putString(paramName, value.trim());
                }
            }

            Map<String, Object> extra = new HashMap<>();
            extra.put("url", uri.toString());
            RVProxy.get(RVMonitor.class).flowLog("START_APP_BEGIN", null, "AppStart", appId, null, extra);

            AppMonitorEvent appStartEvent = AppMonitorEvent.builder().setAppId(appId).setPoint("appStart").setValue(Double.valueOf(1)).build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(appStartEvent);

            Bundle sceneParams = new Bundle();

            sceneParams.putLong("jumpAppStartTimeStamp",
                startParams != null ? startParams.getLong("jumpAppStartTimeStamp", 0) : 0);

            RVMain.createFragment(context, appId, finalStartParams, sceneParams, createFragmentCallBack);
        }
    }

    /**
     * 将已启动的小程序重新拉起
     *
     * @param context     上下文
     * @param appRecord   已启动小程序的记录
     * @param startParams 启动参数
     * @param isSlidePop  是否使用右侧滑入动画
     */
    public static boolean resumeAppRecord(Context context, RVAppRecord appRecord, Bundle startParams, boolean isSlidePop) {
        // Relaunches the record's container activity with its saved animations, or through
        // TriverProxyActivity, and returns true whenever appRecord is non-null.
        if (appRecord == null) {
            return false;
        }
        RVProxy.get(RVMonitor.class).flowLog("RESTART_APP_BEGIN", null, "AppStart", appRecord.getAppId(), null, null);
        RVInitializer.init(context);
        Intent intent = new Intent();
        // SINGLE_TOP with CLEAR_TOP brings the existing container activity back instead of
        // stacking a new one; NEW_TASK is added only when the record was the root of its task.
        int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        intent.addFlags(flags);
        if (appRecord.isTaskRoot()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        // startParams travels as a Bundle extra beside an empty sceneParams, while record_id and
        // record_token carry the record's appId and start token.
        bundle.putParcelable("startParams", startParams);
        bundle.putParcelable("sceneParams", new Bundle());
        intent.putExtras(bundle);
        intent.putExtra("record_id", appRecord.getAppId());
        intent.putExtra("record_token", appRecord.getStartToken());

        // These defaults apply unless the record's scene params hold a "containerAnim"
        // ContainerAnimModel, which then replaces all four animations.
        ContainerAnimModel animModel = new ContainerAnimModel();
        animModel.frontEnterAnim = R.anim.triver_pri_enter_up_in;
        animModel.backgroundEnterAnim = R.anim.triver_pri_enter_scale;
        animModel.frontExitAnim = R.anim.triver_pri_exit_scale;
        animModel.backgroundExitAnim = R.anim.triver_pri_exit_down_out;
        Bundle bundleAnimation = appRecord.getSceneParams();
        if (bundleAnimation != null) {
            Serializable serializable = bundleAnimation.getSerializable("containerAnim");
            if (serializable != null) {
                animModel = (ContainerAnimModel)serializable;
            }
        }
        ActivityOptionsCompat compat;
        // A slide pop uses the right-slide pair; otherwise the anim model's front and background
        // enter animations are used.
        if (isSlidePop) {
            compat = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.ariver_fragment_translate_in_right,
                R.anim.ariver_fragment_translate_out_right);
        } else {
            compat = ActivityOptionsCompat.makeCustomAnimation(context, animModel.frontEnterAnim,
                animModel.backgroundEnterAnim);
        }

        // Falls back to the application context so setClass and the start calls below have a
        // context.
        if (context == null) {
            context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        }
        intent.setClass(context, appRecord.getActivityClz());

        // Stays null when the key is absent, which selects a plain startActivity below.
        Integer requestCode = null;
        if (startParams != null && startParams.containsKey("triverRequestCode")) {
            requestCode = startParams.getInt("triverRequestCode");
        }

        // Records whose activity is neither TriverMainActivity nor TriverSubActivity are started
        // through TriverProxyActivity unless slide-pop is requested; that path gets the anim model
        // but not the options built above.
        if (!isSlidePop && appRecord.getActivityClz() != TriverMainActivity.class && appRecord.getActivityClz() != TriverSubActivity.class) {
            startProxyActivity(context, appRecord.getAppId(), intent, animModel, requestCode);
        } else {
            // Passing an options Bundle to startActivity needs API 16 (JELLY_BEAN); older versions
            // start without the custom animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // startActivityForResult needs an Activity; with any other context the request
                // code is ignored.
                if (requestCode != null && context instanceof Activity) {
                    ((Activity)context).startActivityForResult(intent, requestCode, compat.toBundle());
                } else {
                    context.startActivity(intent, compat.toBundle());
                }
            } else {
                if (requestCode != null && context instanceof Activity) {
                    ((Activity)context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
            RVLogger.printPerformanceLog("Launch", "End create activity");
            TriverTraceLogger.writeSimpleLog("Triver", null, "EndCreateActivity", appRecord.getAppId());
        }
        return true;
    }

    /**
     * Wraps the real container intent in a TriverProxyActivity launch with no transition
     * animation, handing over the target intent and the animation model as extras.
     */
    static void startProxyActivity(Context context, String appId, Intent targetIntent, ContainerAnimModel animModel,
                                   Integer requestCode) {
        Intent proxyIntent = new Intent(context, TriverProxyActivity.class);
        proxyIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        proxyIntent.putExtra("appId", appId);
        proxyIntent.putExtra("targetIntent", targetIntent);
        proxyIntent.putExtra("containerAnim", animModel);
        // A non-Activity context always needs NEW_TASK and cannot receive a result, so requestCode
        // is honored only when the context is an Activity.
        if (!(context instanceof Activity)) {
            proxyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(proxyIntent);
        } else if (requestCode != null) {
            ((Activity)context).startActivityForResult(proxyIntent, requestCode);
        } else {
            context.startActivity(proxyIntent);
        }
        TriverTraceLogger.writeSimpleLog("Triver", null, "StartActivity", appId);
        RVLogger.d(LOG_TAG, "new task mode, add proxy to main task");
        RVLogger.printPerformanceLog("Launch", "End create activity");
    }

    /**
     * Brings the record's running task to the front with a right-slide animation; appRecord and
     * its running task info must be non-null, since the task id is read without a check.
     */
    public static boolean moveAppToFront(Context context, RVAppRecord appRecord) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        ActivityOptionsCompat compat =
            ActivityOptionsCompat.makeCustomAnimation(context, R.anim.ariver_fragment_translate_in_right,
                R.anim.ariver_fragment_translate_out_right);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activityManager.moveTaskToFront(appRecord.getRunningTaskInfo().id, 0, compat.toBundle());
        } else {
            activityManager.moveTaskToFront(appRecord.getRunningTaskInfo().id, 0);
        }
        return true;
    }

    //关闭所有小程序实例
    public static boolean releaseAllApps() {
        // Each active token's record has its activity proxy removed and its client finished; a
        // failure on one token is logged and the loop moves on. Returns true whenever the token
        // list exists, even when empty, and false only for a null list.
        List<Long> activeStartTokens = AppProcessManager.getInstance().getActiveStartTokens();
        if (activeStartTokens != null) {
            for (Long token : activeStartTokens) {
                try {
                    if (token != null) {
                        RVAppRecord appRecord = RVMain.getAppRecord(token);
                        if (appRecord != null) {
                            AppProcessManager.removeActivityProxyAndFinish(appRecord.getAppId());
                            appRecord.finishClient();
                            RVLogger.d(LOG_TAG, "close app instance:" + appRecord.getAppId());
                        }
                    }
                } catch (Exception e) {
                    RVLogger.e(LOG_TAG, "releaseAllApp error", e);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 释放小程序的内存
     */
    public static boolean releaseApp(String appId) {
        long token = AppProcessManager.getInstance().getStartToken(appId);
        // Unlike openApp, which only resumes on tokens above 0, any token above -1 is looked up
        // here, 0 included; true is returned only when a record was found and closed without an
        // exception.
        if (token > -1) {
            try {
                RVAppRecord appRecord = RVMain.getAppRecord(token);
                if (appRecord != null) {
                    AppProcessManager.removeActivityProxyAndFinish(appRecord.getAppId());
                    appRecord.finishClient();
                    RVLogger.d(LOG_TAG, "close app instance:" + appRecord.getAppId());
                    return true;
                }
            } catch (Exception e) {
                RVLogger.e(LOG_TAG, "releaseApp error：" + appId, e);
            }
        }
        return false;
    }

    /**
     * 构建入参
     */
    private static Bundle buildStartParams(Uri uri) {
        // Copies each query parameter as a trimmed string into a new Bundle, never null, skipping
        // empty names, empty values and any name equal to "url" in any case: ?page=home&URL=x&k=
        // yields only page=home.
        Bundle uriParams = new Bundle();

        Set<String> queryParamNames = uri.getQueryParameterNames();
        for (String paramName : queryParamNames) {
            if (TextUtils.isEmpty(paramName) || "url".equals(paramName.toLowerCase())) {
                continue;
            }

            String value = uri.getQueryParameter(paramName);
            if (!TextUtils.isEmpty(value)) {
                uriParams.putString(paramName, value.trim());
            }
        }
        return uriParams;
    }

    public static void setDebugMode(boolean isDebugMode) {
        debugMode = isDebugMode;
    }

    public static boolean getDebugMode() {
        return debugMode;
    }

    /**
     * Only the exact lowercase value "true" turns the flag on; "TRUE" or "1" do not, and the same
     * rule holds for the hot-change, clear-cache and newInstance checks.
     */
    public static boolean isDebugUri(Uri uri) {
        return "true".equals(uri.getQueryParameter("_debug"));
    }

    private static boolean isHotChangeUri(Uri uri) {
        return "true".equals(uri.getQueryParameter("_hot_change"));
    }

    private static boolean isClearCacheUri(Uri uri) {
        return "true".equals(uri.getQueryParameter("_clear_cache"));
    }

    public static boolean isMainProcess(Context context) {
        // The main process is the one whose name equals the package name; once cached, later calls
        // ignore their context argument.
        if (mainProcess == null) {
            mainProcess = TextUtils.equals(ProcessUtils.getProcessName(), context.getPackageName());
        }
        return mainProcess;
    }

    /**
     * Scans the running app processes for an exact, case-sensitive name match; "activity" is the
     * ACTIVITY_SERVICE name.
     */
    public static boolean isProcessRunning(Context ctx, String processName) {
        ActivityManager am = (ActivityManager)ctx.getSystemService("activity");
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (!TextUtils.isEmpty(info.processName) && info.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any process whose name contains "wml" counts; an empty or null name counts as not, and the
     * answer is cached after the first call.
     */
    public static boolean isWmlProcess() {
        if (wmlProcess == null) {
            String processName = ProcessUtils.getProcessName();
            wmlProcess = !TextUtils.isEmpty(processName) && processName.contains("wml");
        }
        return wmlProcess;
    }

    private static boolean isNewInstanceUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String newInstance = uri.getQueryParameter("newInstance");
        return "true".equals(newInstance);
    }

    public static boolean isValidUri(Uri openUri) {
        return PageUtils.isValidUri(openUri);
    }


    /**
     * Clears every cached app info and then the cached plugin infos; it must run off the main
     * thread.
     */
    @WorkerThread
    public static void clearAllCache() {
        // ClearCacheTask calls this from doInBackground when the requested id is "all".
        CenterCacheManager.clearCache();
        CenterInitializer.clearCache();
    }
}
