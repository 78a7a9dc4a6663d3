package com.taobao.android.dxcontainer;

import android.util.Log;

/**
 * Sends the container's errors to the reporter installed by init; before that, to a reporter that
 * drops them.
 */
public class Monitor {
    /**
     * Until setReporter is called, recorded errors are dropped.
     */
    private static MonitorReporter reporter = new NoopLogger();

    /**
     * Passing null makes every later recordError throw a NullPointerException.
     */
    static void setReporter(MonitorReporter monitorReporter) {
        reporter = monitorReporter;
    }

    /**
     * Recorded as a failure of the tag's point, with the code, container id and model id.
     */
    public static void recordError(String containerId, ContainerModel model, String tag, int code,
                                   String message) {
        String modelId = model != null ? model.getId() : null;
        // A null model logs as "modelId=null", e.g. "containerId=c1,modelId=null,timeout" with
        // code 3 sent as "3".
        reporter.recordFailure(tag, String.valueOf(code),
                "containerId=" + containerId + ",modelId=" + modelId + "," + message);
    }

    public static void logDebug(String message) {
        Log.d("DXContainer", message);
    }
}
