// Stand-in for the kernel's trace-debug resource extension
// (com.alibaba.ariver.tracedebug.extension.ResourcePercetionExtension): registered on a traced app for both the
// resource request and response points, with the reporter of the app's trace session. No package loads here.
package com.alibaba.ariver.tracedebug.extension;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.resource.api.extension.ResourcePerceptionRequestPoint;
import com.alibaba.ariver.resource.api.extension.ResourcePerceptionResponsePoint;
import com.alibaba.ariver.tracedebug.core.TraceDataReporter;

public class ResourcePercetionExtension implements ResourcePerceptionRequestPoint, ResourcePerceptionResponsePoint {
    private final App app;
    private final TraceDataReporter reporter;

    public ResourcePercetionExtension(App app, TraceDataReporter reporter) {
        this.app = app;
        this.reporter = reporter;
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
