/*
 * Tracks app and page lifecycle callbacks and collects per-page request counters that it reports
 * to the monitor proxy. onInitialized subscribes this object to count-dispatcher event types 1, 2
 * and 3. onPageEnter and onPageShow make a page current and create its PageStats entry. onEvent
 * then adds each counted event to the current page's entry, and onPagePause and onPageExit push
 * the totals to ITriverMonitorProxy; exit also drops the entry. The current page and app live in
 * static weak references that any caller can read through the static getters. onAppStart and
 * onAppExit keep a per-app HandlerThread map and a running flag, and several other callbacks only
 * log.
 */
package com.alibaba.triver.extensions;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppRestartResult;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.app.AppDestroyPoint;
import com.alibaba.ariver.app.api.point.app.AppExitPoint;
import com.alibaba.ariver.app.api.point.app.AppLoadPoint;
import com.alibaba.ariver.app.api.point.app.AppPausePoint;
import com.alibaba.ariver.app.api.point.app.AppRestartPoint;
import com.alibaba.ariver.app.api.point.app.AppResumePoint;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.ariver.app.api.point.app.PushWindowPoint;
import com.alibaba.ariver.app.api.point.engine.EngineInitFailedPoint;
import com.alibaba.ariver.app.api.point.page.BackPressedPoint;
import com.alibaba.ariver.app.api.point.page.PageBackPoint;
import com.alibaba.ariver.app.api.point.page.PageDestroyPoint;
import com.alibaba.ariver.app.api.point.page.PageEnterPoint;
import com.alibaba.ariver.app.api.point.page.PageExitPoint;
import com.alibaba.ariver.app.api.point.page.PageHidePoint;
import com.alibaba.ariver.app.api.point.page.PageInitPoint;
import com.alibaba.ariver.app.api.point.page.PagePausePoint;
import com.alibaba.ariver.app.api.point.page.PageResumePoint;
import com.alibaba.ariver.app.api.point.page.PageShowPoint;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.proxy.ITriverCountDispatcherProxy;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;
import com.alibaba.triver.preload.core.PreloadScheduler;
import com.alibaba.triver.utils.PageUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppMonitorEvent;

public class AppLifecycleExtension implements AppDestroyPoint, AppExitPoint, AppLoadPoint, AppPausePoint, AppRestartPoint, AppResumePoint, AppStartPoint, PushWindowPoint,
        EngineInitFailedPoint, BackPressedPoint,
        PageBackPoint, PageDestroyPoint, PageEnterPoint, PageExitPoint, PageHidePoint, PageInitPoint, PagePausePoint, PageResumePoint, PageShowPoint, ITriverCountDispatcherProxy.CountListener {

    /**
     * Passed through RVLogger.makeLogTag for debug logs, while onPageExit and onPagePause log
     * errors under a literal tag instead.
     */
    private final String tag = "appLifecycle";
    /**
     * Static and volatile, so every instance and thread sees the latest tracked page. The weak
     * reference means a page that has been collected reads back as null.
     */
    private static volatile WeakReference<Page> currentPageRef;
    private static volatile WeakReference<App> currentAppRef;
    /**
     * Decremented by one on each onPageExit with a non-null page.
     */
    int pageCount = 0;

    /**
     * Returns null when no page has been tracked yet or the tracked page was collected.
     */
    public static Page getCurrentPage() {
        return currentPageRef != null ? currentPageRef.get() : null;
    }

    public static App getCurrentApp() {
        return currentAppRef != null ? currentAppRef.get() : null;
    }

    @Override
    public void onEvent(ITriverCountDispatcherProxy.CountEvent event) {
        Page page = getCurrentPage();
        try {
            if (event.getType() == 1) {
                // Only type 1 checks for a missing page. For types 2 and 3, a null page or a page
                // with no stats entry makes the lookup throw, and the catch below drops the event.
                if (page == null) {
                    return;
                }
                ITriverCountDispatcherProxy.IntCountEvent intCountEvent = (ITriverCountDispatcherProxy.IntCountEvent) event;
                switch (intCountEvent.count) {
                    case 1:
                        // The entry must already exist from trackPage. Events that arrive before a
                        // page is tracked are lost through the catch.
                        pageStats.get(page).networkCount++;
                        break;
                    case 2:
                        pageStats.get(page).networkErrCount++;
                        break;
                    case 3:
                        // The event's timestamp field is added as a duration, so totals grow by
                        // that value per event.
                        pageStats.get(page).networkDuration += intCountEvent.timestamp;
                        break;
                    default:
                }
            } else if (event.getType() == 2) {
                ITriverCountDispatcherProxy.LongCountEvent longCountEvent = (ITriverCountDispatcherProxy.LongCountEvent) event;
                switch ((longCountEvent.count)) {
                    case 1:
                        pageStats.get(page).mtopCount++;
                        break;
                    case 2:
                        pageStats.get(page).mtopErrCount++;
                        break;
                    case 3:
                        // Mtop durations accumulate from the event's elapsed value.
                        pageStats.get(page).mtopDuration += longCountEvent.elapsed;
                        break;
                    default:
                }
            } else if (event.getType() == 3) {
                ITriverCountDispatcherProxy.SimpleCountEvent simpleCountEvent = (ITriverCountDispatcherProxy.SimpleCountEvent) event;
                switch (simpleCountEvent.count) {
                    case 1:
                        pageStats.get(page).resourceCount++;
                        break;
                    case 2:
                        pageStats.get(page).resourceErrCount++;
                        break;
                    default:
                }
            }
        } catch (Throwable t) {
            //ignore
        }
    }

    @Override
    public Action onEngineInitFailed() {
        // Every engine init failure is answered with the error action.
        return Action.SHOW_ERROR;
    }

    @Override
    public void onPageEnter(Page page) {
        trackPage(page);
        RVProxy.get(ITriverMonitorProxy.class).pageAppear(page);
        RVLogger.d(RVLogger.makeLogTag(tag), "onPageEnter appId:" + page.getApp().getAppId() + " ,url:" + page.getOriginalURI());
        try {
            AppMonitorEvent event = AppMonitorEvent.builder()
                    .setPage(page)
                    .setEventName("pageStart")
                    .setValue(1d)
                    .build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(event);
            propagateSpmOri(page);
        } catch (Exception e) {
            RVLogger.e("appLifecycle", e);
        }
    }

    /**
     * The current-page reference is replaced even when page is null, which makes getCurrentPage
     * return null. A stats entry is created only if none exists, so entering or showing a page
     * again keeps its running counters.
     */
    void trackPage(Page page) {
        currentPageRef = new WeakReference<>(page);
        if (page != null) {
            if (pageStats.get(page) == null) {
                pageStats.put(page, new PageStats());
            }
        }
    }

    private void setCurrentApp(App app) {
        currentAppRef = new WeakReference<>(app);
    }

    /**
     * Success and error counts are kept apart, and the sums reported on pause and exit add them
     * together.
     */
    private class PageStats {
        public int networkCount;
        public int mtopCount;
        public int resourceCount;
        public int networkErrCount;
        public int mtopErrCount;
        public int resourceErrCount;
        public long networkDuration;
        public long mtopDuration;
    }

    /**
     * Entries are added by trackPage and removed only in onPageExit.
     */
    private ConcurrentHashMap<Page, PageStats> pageStats = new ConcurrentHashMap<Page, PageStats>();

    @Override
    public void onPageExit(Page page) {
        if (page == null) {
            return;
        }

        ITriverMonitorProxy triverMonitorProxy = RVProxy.get(ITriverMonitorProxy.class);
        triverMonitorProxy.pageDisappear(page);
        try {
            triverMonitorProxy.addData2Performance(page.getApp(), "networkSum", pageStats.get(page).networkCount + pageStats.get(page).networkErrCount + "");
            triverMonitorProxy.addData2Performance(page.getApp(), "networkErrSum", pageStats.get(page).networkErrCount + "");
            triverMonitorProxy.addData2Performance(page.getApp(), "networkDurationSum", pageStats.get(page).networkDuration + "");
            triverMonitorProxy.addData2Performance(page.getApp(), "mtopSum", pageStats.get(page).mtopCount + pageStats.get(page).mtopErrCount + "");
            triverMonitorProxy.addData2Performance(page.getApp(), "mtopErrSum", pageStats.get(page).mtopErrCount + "");
            triverMonitorProxy.addData2Performance(page.getApp(), "mtopDurationSum", pageStats.get(page).mtopDuration + "");
            triverMonitorProxy.addData2Performance(page.getApp(), "resourceSum", pageStats.get(page).resourceCount + "");
            triverMonitorProxy.addData2Performance(page.getApp(), "resourceErrSum", pageStats.get(page).resourceErrCount + "");

            if (page.getApp() != null) {
                // Preload jobs are looked up by the app's start token, and each job name is
                // reported with the value "true".
                List<String> preloadJobs = PreloadScheduler.getInstance().getJobNamesByToken(page.getApp().getStartToken());
                if (preloadJobs != null) {
                    for (String packageName : preloadJobs) {
                        triverMonitorProxy.addData2Performance(page.getApp(), packageName, "true");
                    }
                }
            }
            // The removal sits inside the try, so if any report throws, the entry stays in the
            // map.
            pageStats.remove(page);
        } catch (Throwable t) {
            RVLogger.e("AriverTriver", "addData2Performance error!" + t.getMessage());
        }
        // PageExitTask is queued on the main thread with this extension and the page.
        ExecutorUtils.runOnMain(new PageExitTask(this, page));
        pageCount--;
        RVLogger.d(RVLogger.makeLogTag(tag), "onPageExit appId:" + page.getApp().getAppId() + " ,url:" + page.getPageURI());
    }

    @Override
    public void onInitialized() {
        RVProxy.get(ITriverCountDispatcherProxy.class).addListener(1, this);
        RVProxy.get(ITriverCountDispatcherProxy.class).addListener(2, this);
        RVProxy.get(ITriverCountDispatcherProxy.class).addListener(3, this);
    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onPageHide(Page page) {
        RVLogger.d(RVLogger.makeLogTag(tag), "onPageHide appId:" + page.getApp().getAppId() + " ,url:" + page.getPageURI());
    }

    @Override
    public void onPagePause(Page page) {
        if (page == null) {
            return;
        }
        RVProxy.get(ITriverMonitorProxy.class).pageDisappear(page);
        try {
            RVProxy.get(ITriverMonitorProxy.class).addData2Performance(page.getApp(), "networkSum", pageStats.get(page).networkCount + pageStats.get(page).networkErrCount + "");
            RVProxy.get(ITriverMonitorProxy.class).addData2Performance(page.getApp(), "networkErrSum", pageStats.get(page).networkErrCount + "");
            RVProxy.get(ITriverMonitorProxy.class).addData2Performance(page.getApp(), "networkDurationSum", pageStats.get(page).networkDuration + "");
            RVProxy.get(ITriverMonitorProxy.class).addData2Performance(page.getApp(), "mtopSum", pageStats.get(page).mtopCount + pageStats.get(page).mtopErrCount + "");
            RVProxy.get(ITriverMonitorProxy.class).addData2Performance(page.getApp(), "mtopErrSum", pageStats.get(page).mtopErrCount + "");
            RVProxy.get(ITriverMonitorProxy.class).addData2Performance(page.getApp(), "mtopDurationSum", pageStats.get(page).mtopDuration + "");
            RVProxy.get(ITriverMonitorProxy.class).addData2Performance(page.getApp(), "resourceSum", pageStats.get(page).resourceCount + "");
            RVProxy.get(ITriverMonitorProxy.class).addData2Performance(page.getApp(), "resourceErrSum", pageStats.get(page).resourceErrCount + "");
            // The AppModel is fetched by app id. A null model skips the template and biz reports.
            AppModel appModel = RVProxy.get(RVAppInfoManager.class).getAppModel(new AppInfoQuery(page.getApp().getAppId()));
            if (appModel != null) {
                if (appModel.getAppInfoModel() != null && appModel.getAppInfoModel().getTemplateConfig() != null) {
                    RVProxy.get(ITriverMonitorProxy.class).addData2Performance(page.getApp(), "templateId", appModel.getAppInfoModel().getTemplateConfig().getTemplateId() + "");
                }
                if (appModel.getExtendInfos() != null) {
                    // A missing key is simply not reported.
                    Integer bizType = appModel.getExtendInfos().getInteger("bizType");
                    Integer subBizType = appModel.getExtendInfos().getInteger("subBizType");
                    if (bizType != null) {
                        RVProxy.get(ITriverMonitorProxy.class).addData2Performance(page.getApp(), "bizType", bizType.toString());
                    }
                    if (subBizType != null) {
                        RVProxy.get(ITriverMonitorProxy.class).addData2Performance(page.getApp(), "subBizType", subBizType.toString());
                    }
                }
            }
        } catch (Throwable t) {
            RVLogger.e("AriverTriver", "addData2Performance error!" + t.getMessage());
        }
        RVLogger.d(RVLogger.makeLogTag(tag), "onPagePause appId:" + page.getApp().getAppId() + " ,url:" + page.getPageURI());
    }

    @Override
    public void onPageResume(Page page) {
        // Pairs with the pageDisappear call made on pause.
        RVProxy.get(ITriverMonitorProxy.class).pageAppear(page);
        RVLogger.d(RVLogger.makeLogTag(tag), "onPageResume appId:" + page.getApp().getAppId() + " ,url:" + page.getPageURI());
    }

    @Override
    public void onPageShow(Page page, JSONObject param) {
        // Re-marks a page as current when it is shown again, so counter events go back to it.
        trackPage(page);
        RVLogger.d(RVLogger.makeLogTag(tag), "onPageShow appId:" + page.getApp().getAppId() + " ,url:" + page.getPageURI());
    }

    @Override
    public void onPageInit(String pageId, Bundle query, Bundle appContext) {
        RVLogger.d(RVLogger.makeLogTag(tag), "onPageInit appId:" + "XXX ,url:" + pageId);
        // Each call creates a new main-looper Handler and posts a PageInitTask with a 2000 ms
        // delay.
        new Handler(Looper.getMainLooper()).postDelayed(new PageInitTask(this), 2000);
    }

    @Override
    public void onPageDestroy(Page page) {
        RVLogger.d(RVLogger.makeLogTag(tag), "onPageInit appId:" + page.getApp().getAppId() + " ,url:" + page.getPageURI());
    }

    @Override
    public Boolean handleBackPressed(Page page) {
        RVLogger.d(RVLogger.makeLogTag(tag), "handleBackPressed appId:" + page.getApp().getAppId() + " ,url:" + page.getPageURI());
        // Returns null instead of TRUE or FALSE.
        return null;
    }

    @Override
    public void onBackPerformed(Page page) {
        RVLogger.d(RVLogger.makeLogTag(tag), "onBackPerformed appId:" + page.getApp().getAppId() + " ,url:" + page.getPageURI());
    }

    /**
     * Maps app id to true after onAppStart and to false after onAppExit. Entries are never
     * removed, so false marks an app that has exited.
     */
    ConcurrentHashMap<String, Boolean> runningApps = new ConcurrentHashMap<>();
    /**
     * Maps app id to the HandlerThread created for that app in onAppStart.
     */
    private ConcurrentHashMap<String, HandlerThread> vmThreads = new ConcurrentHashMap<>();

    @Override
    public void onAppStart(final App app) {
        try {
            if (app != null && !TextUtils.isEmpty(app.getAppId()) && vmThreads != null && runningApps != null) {
                HandlerThread vmThread = vmThreads.get(app.getAppId());
                if (vmThread == null) {
                    vmThread = new HandlerThread("triver-vmsize-" + app.getAppId());
                }
                // The thread must be started before getLooper, which waits for the looper to be
                // prepared.
                vmThread.start();
                vmThreads.put(app.getAppId(), vmThread);
                runningApps.put(app.getAppId(), true);
                Handler handler = new Handler(vmThread.getLooper());
                handler.postDelayed(new AppStartTask(this, app, handler), 5000);
            }
            // The current app is set even when the app id is empty, as long as nothing above
            // threw.
            setCurrentApp(app);
        } catch (Throwable t) {

        }
        RVLogger.d(RVLogger.makeLogTag(tag), "onAppStart appId:" + app.getAppId() + " ,url:" + PageUtils.getCurrentPageUrl(app));
    }

    @Override
    public AppRestartResult onAppRestart(App app, Bundle query, Bundle appContext) {
        RVLogger.d(RVLogger.makeLogTag(tag), "onAppRestart appId:" + app.getAppId() + " ,url:" + PageUtils.getCurrentPageUrl(app));
        return null;
    }

    @Override
    public void onAppResume(App app) {
        RVLogger.d(RVLogger.makeLogTag(tag), "onAppResume appId:" + app.getAppId() + " ,url:" + PageUtils.getCurrentPageUrl(app));
    }

    @Override
    public void loadApp(String url, Bundle query, Bundle appContext, LoadResultCallback callback) {
        // Logs only the url.
        RVLogger.d(RVLogger.makeLogTag(tag), "onAppStart appId:" + url + " ,url:");
    }

    @Override
    public void onAppPause(App app) {
        if (app == null) {
            return;
        }
        RVLogger.d(RVLogger.makeLogTag(tag), "onAppStart appId:" + app.getAppId() + " ,url:" + PageUtils.getCurrentPageUrl(app));
    }

    @Override
    public void onAppExit(App app) {
        try {
            if (app != null && !TextUtils.isEmpty(app.getAppId())) {
                if (vmThreads != null) {
                    HandlerThread vmThread = vmThreads.get(app.getAppId());
                    if (vmThread != null) {
                        vmThreads.remove(app.getAppId());
                    }
                }
                if (runningApps == null) {
                    runningApps = new ConcurrentHashMap<>();
                }
                runningApps.put(app.getAppId(), false);
                RVLogger.d(RVLogger.makeLogTag(tag), "onAppStart appId:" + app.getAppId() + " ,url:" + PageUtils.getCurrentPageUrl(app));
            }
        } catch (Throwable t) {
            RVLogger.e(tag, t);
        }
    }

    @Override
    public void onAppDestroy(App app) {
        RVLogger.d(RVLogger.makeLogTag(tag), "onAppStart appId:" + app.getAppId() + " ,url:" + PageUtils.getCurrentPageUrl(app));
        if ((app == null || app.getSceneParams() == null || !app.getSceneParams().getBoolean("workerAppxLoaded"))
                && (app.getAppContext() == null
                || app.getAppContext().getSplashView() == null
                || app.getAppContext().getSplashView().getStatus() != SplashView.Status.ERROR)) {
            AppMonitorEvent event = AppMonitorEvent.builder()
                    .setApp(app)
                    .setEventName("userCancel")
                    .setValue(1d)
                    .build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(event);
        }
    }

    @Override
    public boolean handlePushWindow(Page page, String targetUrl, Bundle newStartParams, Bundle newAppContext) {
        newStartParams.remove("navigationBarForceEnable");
        newStartParams.remove("pullRefresh");
        newStartParams.remove("canPullDown");
        return false;
    }

    private void propagateSpmOri(Page page) {
        // Copies the spm_ori start parameter into the monitor's next-page properties. Nothing is
        // sent when the key is absent.
        Bundle startParams = page.getStartParams();
        if (startParams.containsKey("spm_ori")) {
            Map properties = new HashMap<>();
            properties.put("spm_ori", startParams.get("spm_ori"));
            RVProxy.get(ITriverMonitorProxy.class).updateNextPageProperties(page, properties);
        }
    }
}
