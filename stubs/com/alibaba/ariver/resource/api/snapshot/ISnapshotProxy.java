// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.snapshot.ISnapshotProxy); only what the app calls.
package com.alibaba.ariver.resource.api.snapshot;

import com.alibaba.ariver.app.api.App;

public interface ISnapshotProxy extends com.alibaba.ariver.kernel.common.Proxiable {
    String getSnapshotExtDir(App app);

    String getTemplateSnapshotExtDir(App app);

    boolean isSnapshotEnable(App app);

    boolean isSnapshotFileExist(App app);

    boolean isTemplateSnapshotEnable(App app);

    boolean isTemplateSnapshotFileExist(App app);

    void snapshotHit(App app);

    void templateSnapshotHit(App app);
}
