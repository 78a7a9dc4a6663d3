/*
 * Forwards startup timings, custom trace points and audit results to the TraceDataReporter handed
 * over in onStart. Startup time is the only data that is buffered: a pair received before a
 * reporter exists is held in the pending fields and sent when onStart arrives. Custom and audit
 * data received without a reporter are dropped. onFinalized clears the reporter and pending times,
 * and it stops a later onStart from sending startup time again.
 */
package com.alibaba.triver.tracedebug;

import com.alibaba.ariver.tracedebug.bean.TraceDataBean;
import com.alibaba.ariver.tracedebug.core.TraceDataReporter;
import com.alibaba.ariver.tracedebug.point.TraceDebugPoint;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * 数据采集实现点
 */

public class TRTraceDebugPointImpl implements TraceDebugPoint, TRTraceDebug {

    private static String STARTUP_CATEGORY = "TB";
    private static String CUSTOM_CATEGORY = "TCD";
    private static String TRACE_GROUP = "P";
    private static String AUDIT_TYPE = "AUDIT";

    private TraceDataReporter traceDataReporter;

    /**
     * Hold the startup pair received while no reporter was set. A later call overwrites an earlier
     * one, so only the last pair is sent.
     */
    private long pendingStartTime;
    private long pendingEndTime;
    private boolean startupNotSent = true;

    @Override
    public void onInitialized() {

    }

    @Override
    public void onStart(TraceDataReporter reporter) {
        traceDataReporter = reporter;
        // Sends the pending pair once. For example, receiveStartUpTime(1200, 800) arriving before
        // onStart is sent here as "1200" and "800"; if no pair has arrived yet, "0" and "0" go
        // out.
        if (startupNotSent) {
            reporter.sendStartupTime(STARTUP_CATEGORY, String.valueOf(pendingStartTime), String.valueOf(pendingEndTime));
            startupNotSent = false;
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public long onCheckBaseTime() {
        return System.currentTimeMillis();
    }

    @Override
    public void onFinalized() {
        traceDataReporter = null;
        pendingStartTime = 0L;
        pendingEndTime = 0L;
        // Setting this to false, rather than true, means a later onStart after finalization sends
        // no startup time.
        startupNotSent = false;
    }

    @Override
    public void receiveStartUpTime(long startUpTime, long normalTime) {
        // With a reporter present, the times go straight out and the pending fields stay
        // untouched.
        if (traceDataReporter != null)
            traceDataReporter.sendStartupTime(STARTUP_CATEGORY, String.valueOf(startUpTime), String.valueOf(normalTime));
        else {
            pendingStartTime = startUpTime;
            pendingEndTime = normalTime;
        }
    }

    @Override
    public void receiveCustomData(String node, long time, String info) {
        // Custom points are not buffered, so without a reporter they are lost. The overload below
        // does the same for start/end pairs.
        if (traceDataReporter != null)
            traceDataReporter.sendTraceData(TraceDataBean.obtain(STARTUP_CATEGORY, CUSTOM_CATEGORY, node, String.valueOf(time), info));
    }

    @Override
    public void receiveCustomData(String node, long startTime, long endTime, String info) {
        if (traceDataReporter != null)
            traceDataReporter.sendTraceData(TraceDataBean.obtain(
                STARTUP_CATEGORY, CUSTOM_CATEGORY, node, String.valueOf(startTime), String.valueOf(endTime), info));
    }

    @Override
    public boolean onFiltWebViewResource(String url) {
        // Returns true for every URL.
        return true;
    }

    @Override
    public void onWebViewClearCache() {

    }

    @Override
    public void receiveAuditData(String eventGroup, String eventAction, String eventLabel) {
        // This variant always reports result true and carries no table. The overload below reports
        // false and adds labels and lines.
        JSONObject object = new JSONObject();
        object.put("name", eventGroup);
        object.put("measure", eventAction);
        object.put("suggestion", eventLabel);
        object.put("result", true);
        if (traceDataReporter != null) {
            traceDataReporter.sendTraceData(TraceDataBean.obtain(
                    "",
                    TRACE_GROUP,
                    AUDIT_TYPE,
                    String.valueOf(System.currentTimeMillis()),
                    JSON.toJSONString(object)));
        }
    }

    @Override
    public void receiveAuditData(String eventGroup, String eventAction, String eventLabel, ArrayList<String> labels, ArrayList<ArrayList<String>> lines) {
        JSONObject object = new JSONObject();
        object.put("name", eventGroup);
        object.put("measure", eventAction);
        object.put("suggestion", eventLabel);
        // labels and lines are serialized by fastjson as they are, under the keys titles and
        // values.
        object.put("result", false);
        object.put("titles", labels);
        object.put("values", lines);
        if (traceDataReporter != null) {
            traceDataReporter.sendTraceData(TraceDataBean.obtain(
                    "",
                    TRACE_GROUP,
                    AUDIT_TYPE,
                    String.valueOf(System.currentTimeMillis()),
                    JSON.toJSONString(object)));
        }
    }
}
