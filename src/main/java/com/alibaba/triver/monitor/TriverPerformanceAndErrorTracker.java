/*
 * Sends error reports to BizErrorReporter and performance events through the call in sendToMotu,
 * and also forwards both as text to an optional receiver object built by reflection. sendPerf logs
 * and forwards on the calling thread, then hands the send to a PerformanceLogTask on TaskExecutor.
 * That task retries, stores failures through FileLogStorage as topic + SEPARATOR + content lines,
 * and flushes them after a later success. pendingFlush is the state those tasks share with this
 * object.
 */
package com.alibaba.triver.monitor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.alibaba.motu.tbrest.g;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TriverPerformanceAndErrorTracker implements IPerformanceAndErrorTracker {

    private static Object performanceReceiver;

    static {
        try {
            Class<?> sInstanceClass = Class.forName("com.taobao.aboat.ReceivePerformance");
            Constructor<?> constructor = sInstanceClass.getDeclaredConstructor(Context.class);
            performanceReceiver = constructor.newInstance(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
        } catch (Throwable t) {
            // ignore
        }
    }

    private static final String PRODUCT_NAME = "TRiver";
    /**
     * Splits stored lines back into topic and content; a line whose content itself contains the
     * separator yields three or more segments, and only the first two are resent.
     */
    private static final String SEPARATOR = PRODUCT_NAME + "_______" + PRODUCT_NAME;
    private static final int MAX_RETRY_COUNT = 2;

    private final Integer bizCode = 61004;
    private final String performanceTopic = "RV_PERFORMANCE";
    private final String monitorModule = null;
    private LogStorage logStorage;

    boolean pendingFlush = true; // should flush failed logs

    public TriverPerformanceAndErrorTracker() {
        logStorage = new FileLogStorage();
    }

    @Override
    public void sendErr(Context ctx, ErrorReport errorReport) {
        try {
            RVLogger.d(RVLogger.makeLogTag(MonitorConstants.MONITOR_TAG),
                    "error: [type]" + errorReport.businessType
                            + ", [aggregationType]" + errorReport.aggregationType
                            + ", [msg]" + errorReport.exceptionDetail);

            BizErrorModule module = new BizErrorModule();
            module.businessType = errorReport.businessType;
            // valueOf throws on a null or unknown name; the catch below then logs it and nothing
            // is sent.
            module.aggregationType = AggregationType.valueOf(errorReport.aggregationType);
            module.exceptionCode = errorReport.exceptionCode;
            module.exceptionId = errorReport.exceptionId;
            module.exceptionDetail = errorReport.exceptionDetail;
            module.throwable = errorReport.throwable;
            module.thread = errorReport.thread;
            module.exceptionVersion = errorReport.exceptionVersion;
            module.exceptionArg1 = errorReport.exceptionArg1;
            module.exceptionArg2 = errorReport.exceptionArg2;
            module.exceptionArg3 = errorReport.exceptionArg3;
            if (errorReport.exceptionArgs != null) {
                // Entries go into a fresh HashMap, so the module does not hold the caller's map.
                Map<String, String> args = new HashMap<>();
                for (Map.Entry<String, String> entry : errorReport.exceptionArgs.entrySet()) {
                    args.put(entry.getKey(), entry.getValue());
                }
                module.exceptionArgs = args;
            }
            BizErrorReporter.getInstance().send(ctx, module);

            // Runs only after BizErrorReporter.send returns; if that call throws, the JSON forward
            // is skipped.
            sendToWindmill(JSON.toJSONString(module));
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    @Override
    public void sendPerf(String topic, String content) {

        RVLogger.d(RVLogger.makeLogTag(MonitorConstants.MONITOR_TAG), "performance: [topic]" + topic + ", [content]" + content);

        // Forwarding runs synchronously on the caller's thread; only the sendToMotu work goes to
        // the pool.
        sendToWindmill(content);

        TaskExecutor.execute(new PerformanceLogTask(this, topic, content));
    }

    final boolean sendToMotu(String topic, String content) {
        // Returns the call's boolean unchanged, with topic passed alongside the fixed bizCode and
        // performanceTopic; PerformanceLogTask treats true as delivered.
        return g.a().a(monitorModule, System.currentTimeMillis(), null, bizCode, performanceTopic, content, topic, null);
    }

    /**
     * Resends each line that splits into at least two segments, ignoring each result, then clears
     * storage even when a resend failed or nothing was read.
     */
    final void flushStoredLogs() {
        List<String> stored = logStorage.readLogs();
        if (stored != null) {
            for (String s : stored) {
                if (s == null) continue;
                String[] segments = s.split(SEPARATOR);
                if (segments.length < 2) continue;
                sendToMotu(segments[0], segments[1]);
            }
        }
        logStorage.clearLogs();
    }

    final void storeLog(String topic, String content) {
        logStorage.appendLog(topic + SEPARATOR + content);
    }

    private void sendToWindmill(String msg) {
        try {
            if (TextUtils.isEmpty(msg)) return;
            if (performanceReceiver != null) {
                // The method is looked up on every call; any failure, including a missing method,
                // is caught and logged rather than thrown.
                Method method = performanceReceiver.getClass().getDeclaredMethod("onReceiveWindmillPerformanceLog", String.class, String.class);
                if (method != null) {
                    method.invoke(performanceReceiver, "triver_performance_statistics", msg);
                }
            }
        } catch (Throwable t) {
            RVLogger.e(RVLogger.makeLogTag(MonitorConstants.MONITOR_TAG), t);
            RVLogger.w(Log.getStackTraceString(t));
        }
    }

}
