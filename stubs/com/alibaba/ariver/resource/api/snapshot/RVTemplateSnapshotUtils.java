// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.snapshot.RVTemplateSnapshotUtils): a
// page's template snapshot is kept like RVSnapshotUtils keeps a snapshot, under files/ariver_template_snapshot.
package com.alibaba.ariver.resource.api.snapshot;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;

public class RVTemplateSnapshotUtils {

    public static void saveTemplateSnapshot(App app, String snapshotData, String pagePath) {
        String dir = RVProxy.get(ISnapshotProxy.class).getTemplateSnapshotExtDir(app);
        RVSnapshotUtils.save(dir, "ariver_template_snapshot", app, snapshotData, pagePath);
    }

    /** Asks the host's snapshot proxy. */
    public static boolean isTemplateSnapshotEnabled(com.alibaba.ariver.app.api.App app) {
        return com.alibaba.ariver.kernel.common.RVProxy.get(ISnapshotProxy.class).isTemplateSnapshotEnable(app);
    }
}
