// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.snapshot.RVSnapshotUtils): a page's
// snapshot is kept as a file under the snapshot proxy's folder for the app (else files/ariver_snapshot/<appId>).
package com.alibaba.ariver.resource.api.snapshot;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RVSnapshotUtils {

    public static void saveSnapshot(App app, String snapshotData, String pagePath) {
        String dir = RVProxy.get(ISnapshotProxy.class).getSnapshotExtDir(app);
        save(dir, "ariver_snapshot", app, snapshotData, pagePath);
    }

    /** The file a page's snapshot is kept in. */
    public static File snapshotFile(String dir, String folder, App app, String pagePath) {
        if (TextUtils.isEmpty(dir)) {
            dir = new File(RVProxy.get(RVEnvironmentService.class).getApplicationContext().getFilesDir(),
                    folder + File.separator + app.getAppId()).getPath();
        }
        return new File(dir, pagePath.replace('/', '_'));
    }

    static void save(String dir, String folder, App app, String snapshotData, String pagePath) {
        if (app == null || snapshotData == null) {
            return;
        }
        File file = snapshotFile(dir, folder, app, pagePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(snapshotData.getBytes("UTF-8"));
        } catch (IOException e) {
            RVLogger.e("AriverRes:Snapshot", "save snapshot failed", e);
        }
    }

    /** Asks the host's snapshot proxy. */
    public static boolean isSnapshotEnabled(com.alibaba.ariver.app.api.App app) {
        return com.alibaba.ariver.kernel.common.RVProxy.get(ISnapshotProxy.class).isSnapshotEnable(app);
    }
}
