/*
 * Implements the kernel EventTracker by reacting to only two kinds of input: stub calls named
 * LoadMainResourceBegin or PkgLoad record a stage performance point for the owning app, and events
 * for the JS page-loaded, app-loaded and render-framework-loaded signals go to launch monitoring,
 * stage performance and flow logs. The remaining methods do nothing, and those with a return type
 * return null. Every monitoring sink is looked up through RVProxy at the time of the call rather
 * than held in a field.
 */
package com.alibaba.triver.inside.impl;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.api.track.Event;
import com.alibaba.ariver.kernel.api.track.EventTracker;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.snapshot.RVSnapshotUtils;
import com.alibaba.ariver.resource.api.snapshot.RVTemplateSnapshotUtils;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;
import com.alibaba.triver.trace.TriverTraceLogger;

import java.util.Map;

import unnamed.AppMonitorEvent;

public class TriverEventTrackerProxy implements EventTracker {

    private static final String TAG = "TriverEventTrackerProxy";

    /**
     * A Page node is resolved to its app, so both node kinds record against the same app-level
     * stage; other node types are ignored. The name must be non-null because equals is called on
     * it.
     */
    @Override
    public Event stub(Node node, String name) {
        if (name.equals("LoadMainResourceBegin") ||
                name.equals("PkgLoad")) {
            if (node instanceof App) {
                RVProxy.get(ITriverMonitorProxy.class).addStagePerformance((App)node, name);
            }else if(node instanceof Page){
                RVProxy.get(ITriverMonitorProxy.class).addStagePerformance(((Page) node).getApp(), name);

            }
        }
        return null;
    }

    @Override
    public Event cost(Node node, String key, long start) {
        return null;
    }

    @Override
    public Event error(Node node, String key, String msg) {
        return null;
    }

    @Override
    public Event stub(Node node, String key, long timestamp) {
        return null;
    }

    @Override
    public void addAttr(Node node, String key, String content) {

    }

    /**
     * Exceptions from any sink, including a null event, are caught and logged here instead of
     * reaching the caller.
     */
    @Override
    public void event(Node node, Event event) {
        try {
            if (TextUtils.equals(event.getKey(), "js_pageLoaded") && node instanceof Page) {
                Page page = (Page)node;
                App app = page.getApp();
                // Two launch monitor points, pageLoaded and renderPageLoaded, are committed with
                // value 1.0 for the same page; both are skipped when the page has no app.
                if (app != null) {
                    AppMonitorEvent pageLoadedEvent = AppMonitorEvent.newBuilder().setPage(page).setMonitorPoint("pageLoaded").setValue(1.0D).build();
                    RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(pageLoadedEvent);

                    AppMonitorEvent renderLoadedEvent = AppMonitorEvent.newBuilder().setPage(page).setMonitorPoint("renderPageLoaded").setValue(1.0D).build();
                    RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(renderLoadedEvent);
                }

                // The firstScreen stage is recorded from this event only when neither snapshot nor
                // template snapshot is enabled for the app; with either mode on, no firstScreen
                // stage, performance log or page log is written here.
                if (node != null && ((Page)node).getApp() != null && !RVSnapshotUtils.isSnapshotEnabled(app) && !RVTemplateSnapshotUtils.isTemplateSnapshotEnabled(app)) {
                    RVProxy.get(ITriverMonitorProxy.class).addStagePerformance(((Page)node).getApp(), "firstScreen");
                    RVLogger.printPerformanceLog("firstScreen", "firstScreen");
                    TriverTraceLogger.writePageLog("Triver/EventTracker", null, "FirstScreen", null, (Page) node);
                }
                // The flow log is written for each js_pageLoaded page event whether or not the app
                // exists, using an empty app id when the page has no app.
                RVProxy.get(RVMonitor.class).flowLog("PAGE_LOADED", "pageLoaded： " + ((Page)node).getPageURI(),"PageLoad", node != null && ((Page)node).getApp() != null?((Page)node).getApp().getAppId():"", node != null?((Page)node).getPageURI():"", null);
            } else if (TextUtils.equals(event.getKey(), "js_appLoaded") && node instanceof Page) {
                // The app-loaded and render-framework-loaded events only produce flow logs, tagged
                // APP_LOADED and Render respectively, both under the appLoad category.
                RVProxy.get(RVMonitor.class).flowLog("APP_LOADED", "appLoaded： " + ((Page)node).getPageURI(),"appLoad", node != null && ((Page)node).getApp() != null?((Page)node).getApp().getAppId():"", node != null?((Page)node).getPageURI():"", null);
            } else if (TextUtils.equals(event.getKey(), "js_renderFrameworkLoaded") && node instanceof Page) {
                RVProxy.get(RVMonitor.class).flowLog("Render", "renderFrameworkLoaded： " + ((Page)node).getPageURI(),"appLoad", node != null && ((Page)node).getApp() != null?((Page)node).getApp().getAppId():"", node != null?((Page)node).getPageURI():"", null);
            }

        } catch (Exception e) {
            RVLogger.e(TAG, "event: ", e);
        }
    }

    @Override
    public Event interceptLoad(Node node, String key, Map<String, Object> params) {
        return null;
    }

    @Override
    public Event whiteScreen(String token, String reason, Map<String, Object> params) {
        return null;
    }

    @Override
    public Event whiteScreen(Node node, String msg, String caller, Map<String, Object> params) {
        return null;
    }
}
