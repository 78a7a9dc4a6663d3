/*
 * Turns performance readings, startup time and DOM and image-scale audit results into
 * TraceDataBean strings and hands them to the sender's trace cache. The sender is held through a
 * WeakReference, so once it is collected every send is dropped. The static base times are shared
 * with TraceDebugManager, which sets them at construction and again on connect.
 */
package com.alibaba.ariver.tracedebug.core;

import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.tracedebug.bean.DomInfo;
import com.alibaba.ariver.tracedebug.bean.ImageResource;
import com.alibaba.ariver.tracedebug.bean.TraceDataBean;
import com.alibaba.ariver.tracedebug.executor.AuditExecutor;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;

import unnamed.DomAuditor;
import unnamed.ImageScaleAuditor;

public class TraceDataReporter {

    /**
     * App启动的基准时间
     */
    public static long appxBaseTime;
    /**
     * Client 的基准时间，取不到时使用 appxBaseTime。
     */
    public static long clientBaseTime;

    private String pageUrl;
    private WeakReference<TraceDataSender> cacheSender;

    public TraceDataReporter(String pageUrl, TraceDataSender cacheSender) {
        this.pageUrl = pageUrl;
        this.cacheSender = new WeakReference<>(cacheSender);
    }

    public void sendCpu(String id, String cpu, String pageUrl) {
        sendMetric(id, "P", "CPU", cpu, pageUrl);
    }

    public void sendMem(String id, String mem, String pageUrl) {
        sendMetric(id, "P", "MEMORY", mem, pageUrl);
    }

    public void sendFPS(String id, String fps, String pageUrl) {
        sendMetric(id, "P", "FPS", fps, pageUrl);
    }

    private void sendMetric(String id, String type, String key, String value, String pageUrl) {
        JSONObject dataJsonObject = new JSONObject();
        // value must be integer text, or Integer.valueOf throws NumberFormatException to the
        // caller. For example, an FPS of "58" becomes {"FPS":58,"page":...}, stamped with the
        // current time.
        dataJsonObject.put(key, Integer.valueOf(value));
        dataJsonObject.put("page", pageUrl);
        sendTraceData(TraceDataBean.obtain(id, type, key, String.valueOf(System.currentTimeMillis()), dataJsonObject.toJSONString()));
    }

    public void sendStartupTime(String id, String startTime, String endTime) {
        JSONObject dataJsonObject = new JSONObject();
        // Both times must parse as longs. For example, start "1000" and end "1850" give STARTUP
        // "850", while the bean keeps the raw start and end strings.
        dataJsonObject.put("STARTUP", String.valueOf(Long.parseLong(endTime) - Long.parseLong(startTime)));
        dataJsonObject.put("page", pageUrl);
        sendTraceData(TraceDataBean.obtain(id, "P", "STARTUP", startTime, endTime, dataJsonObject.toJSONString()));

        final TraceDataSender sender = cacheSender.get();
        if (sender != null) {
            // Queues AutoAuditTask on the idle background executor; that task asks the remote side
            // for an automatic audit about five seconds later.
            ExecutorUtils.runNotOnMain(ExecutorType.IDLE, new AutoAuditTask(this, sender));
        }
    }

    public void sendDomAudit(Page page, AuditExecutor executor) {
        // page.getApp() must not be null; without an app context nothing is audited or sent.
        AppContext appContext = page.getApp().getAppContext();
        if (appContext != null) {
            DomInfo domInfo = new DomAuditor(appContext.getContext()).audit(executor);
            // When the auditor returns no DomInfo, no DOM trace is sent.
            if (domInfo != null) {
                JSONObject dataJsonObject = new JSONObject();
                dataJsonObject.put("page", page.getPageURI());
                dataJsonObject.put("domSize", domInfo.size);
                dataJsonObject.put("domWidth", domInfo.width);
                dataJsonObject.put("domDepth", domInfo.depth);
                sendTraceData(TraceDataBean.obtain("", "D", "DOM", String.valueOf(System.currentTimeMillis()), dataJsonObject.toJSONString()));
            }
        }
    }

    public void sendImageScaleAudit(Page page, AuditExecutor executor) {
        AppContext appContext = page.getApp().getAppContext();
        if (appContext != null) {
            // Each image resource the auditor returns becomes its own SCALE trace, carrying both
            // its displayed and its natural sizes.
            for (ImageResource r : new ImageScaleAuditor(appContext.getContext()).audit(executor)) {
                JSONObject dataJsonObject = new JSONObject();
                dataJsonObject.put("url", r.getSrc());
                dataJsonObject.put("page", page.getPageURI());
                dataJsonObject.put("clientWidth", r.getClientWidth());
                dataJsonObject.put("clientHeight", r.getClientHeight());
                dataJsonObject.put("naturalWidth", r.getNaturalWidth());
                dataJsonObject.put("naturalHeight", r.getNaturalHeight());
                sendTraceData(TraceDataBean.obtain("", "I", "SCALE", String.valueOf(System.currentTimeMillis()), dataJsonObject.toJSONString()));
            }
        }
    }

    public void sendTraceData(TraceDataBean data) {
        // The bean is turned into a string before it is recycled, so the caller must not use it
        // afterwards.
        sendTraceData(data.toString());
        data.recycle();
    }

    public void sendTraceData(String dataStr) {
        TraceDataSender sender = cacheSender.get();
        // With no live sender the string is dropped; otherwise it goes to the batched cache, not
        // to the priority queue.
        if (sender != null) {
            sender.cacheTrace(dataStr);
        }
    }

}
