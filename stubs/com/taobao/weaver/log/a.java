// Stand-in for the remote-log SDK's log builder (com.taobao.weaver.log.a, obfuscated name): keeps each
// committed log line (a test can read them); nothing is uploaded.
package com.taobao.weaver.log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class a {
    private static final List<String> logs = new ArrayList<String>();

    private final String logKey;
    private final IWMLog.WMLogLevel level;
    private String kind;
    private String event;
    private String requestId;
    private String parentId;
    private int errorCode;
    private String errorMsg;
    private final Map<String, Object> data = new LinkedHashMap<String, Object>();

    private a(String logKey, IWMLog.WMLogLevel level) {
        this.logKey = logKey;
        this.level = level;
    }

    public static a a(String logKey, IWMLog.WMLogLevel level) {
        return new a(logKey, level);
    }

    /** An event log. */
    public a a(String event, String requestId) {
        kind = "event";
        this.event = event;
        this.requestId = requestId;
        return this;
    }

    /** A point log. */
    public a b(String event, String requestId) {
        kind = "point";
        this.event = event;
        this.requestId = requestId;
        return this;
    }

    public a a(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public a a(String key, Object value) {
        data.put(key, value);
        return this;
    }

    public a a(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public a b(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    /** Commits the log. */
    public void b() {
        synchronized (logs) {
            logs.add(level + " " + logKey + " " + kind + " " + event + " request=" + requestId + " parent=" + parentId
                    + (errorCode != 0 || errorMsg != null ? " error=" + errorCode + " " + errorMsg : "") + " " + data);
        }
    }

    /** The logs committed so far. */
    public static List<String> logs() {
        synchronized (logs) {
            return new ArrayList<String>(logs);
        }
    }
}
