/*
 * Contract for sending error reports and performance events; TriverPerformanceAndErrorTracker
 * implements both, treating eventID as the topic.
 */
package com.alibaba.triver.monitor;

import android.content.Context;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface IPerformanceAndErrorTracker extends Proxiable {

    /**
     * send error report
     */
    void sendErr(Context context, ErrorReport report);

    /**
     * send performance report
     */
    void sendPerf(String eventID, String jsonContent);

}
