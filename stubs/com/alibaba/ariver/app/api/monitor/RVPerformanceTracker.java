// Stand-in for the mini-program kernel (com.alibaba.ariver.app.api.monitor.RVPerformanceTracker); only what the app calls.
package com.alibaba.ariver.app.api.monitor;

public interface RVPerformanceTracker {
}
