// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.snapshot.RVTemplateSnapshotUtils); only what the app calls.
package com.alibaba.ariver.resource.api.snapshot;

public class RVTemplateSnapshotUtils {
    /** Asks the host's snapshot proxy. */
    public static boolean isTemplateSnapshotEnabled(com.alibaba.ariver.app.api.App app) {
        return com.alibaba.ariver.kernel.common.RVProxy.get(ISnapshotProxy.class).isTemplateSnapshotEnable(app);
    }
}
