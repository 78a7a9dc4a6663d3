package com.alibaba.triver.tracedebug;

import java.util.ArrayList;

/**
 * What the container reports to a trace-debug session: the start-up time, custom trace nodes and the results
 * of page audits, and the web view's resources and cache clearing.
 */
public interface TRTraceDebug {

    void receiveStartUpTime(long startUpTime, long normalTime);

    void receiveCustomData(String node, long time, String info);

    /**
     * Span form of a custom node: start and end times instead of a single time.
     */
    void receiveCustomData(String node, long startTime, long endTime, String info);

    boolean onFiltWebViewResource(String url);

    void onWebViewClearCache();

    void receiveAuditData(String eventGroup, String eventAction, String eventLabel);

    /**
     * Audit with a table: labels, then lines as a list of rows, each row a list of strings.
     */
    void receiveAuditData(String eventGroup, String eventAction, String eventLabel, ArrayList<String> labels,
            ArrayList<ArrayList<String>> lines);
}
