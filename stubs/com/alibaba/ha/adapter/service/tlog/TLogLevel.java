// Stand-in for the app-health SDK's remote-log level: the levels the log adapter writes
// (AdapterForTLog's logv, logd, logi, logw, loge).
package com.alibaba.ha.adapter.service.tlog;

public enum TLogLevel {
    V, D, I, W, E
}
