// Stand-in for the kernel's trace-debug JS error extension
// (com.alibaba.ariver.tracedebug.extension.JsErrorInterceptionExtension): registered on a traced app for the
// engine's JS error point, with the reporter of the app's trace session. No JavaScript runs here.
package com.alibaba.ariver.tracedebug.extension;

import com.alibaba.ariver.engine.api.point.JsErrorInterceptPoint;
import com.alibaba.ariver.tracedebug.core.TraceDataReporter;

public class JsErrorInterceptionExtension implements JsErrorInterceptPoint {
    private final TraceDataReporter reporter;

    public JsErrorInterceptionExtension(TraceDataReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
