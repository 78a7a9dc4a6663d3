// Stand-in for the kernel's trace-debug extension point (com.alibaba.ariver.tracedebug.point.TraceDebugPoint):
// the trace-debug manager asks it for the client's base time when it connects and tells it when the IDE's
// channel opens (with the reporter to send to) and closes.
package com.alibaba.ariver.tracedebug.point;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.tracedebug.core.TraceDataReporter;

public interface TraceDebugPoint extends Extension {
    /** The client's base time in milliseconds; zero or less when it has none. */
    long onCheckBaseTime();

    void onStart(TraceDataReporter reporter);

    void onStop();
}
