/*
 * Resolves on-disk locations for page snapshots and template snapshots under the application's
 * files directory, creating directories along the way, and marks the App when either kind is hit.
 * Plain snapshots live under triver_snapshot/appId/appVersion/appId, while template snapshots live
 * under triver_template_snapshot, keyed by template id and version when the app has a template
 * config and by app id and version otherwise. Whether either kind is enabled is decided by
 * TimeoutConfig.
 */
package com.alibaba.triver.inside.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.TemplateConfigModel;
import com.alibaba.ariver.resource.api.snapshot.ISnapshotProxy;

import java.io.File;

import unnamed.SnapshotPrefixUtils;
import unnamed.TimeoutConfig;

public class TriverSnapshotProxyImpl implements ISnapshotProxy {

    private static final String SNAPSHOT_DIR = "triver_snapshot";
    private static final String TEMPLATE_SNAPSHOT_DIR = "triver_template_snapshot";


    @Override
    public String getSnapshotExtDir(App app) {
        // Returns null for a missing app or an empty app id; otherwise the snapshot directory is
        // created if absent and its absolute path returned.
        if (app == null || TextUtils.isEmpty(app.getAppId())) {
            return null;
        } else {
            File file = getAppSnapshotFile(app);
            return file.getAbsolutePath();
        }
    }

    @Override
    public String getTemplateSnapshotExtDir(App app) {

        Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        AppModel appModel = app.getData(AppModel.class);
        if (appModel == null) {
            return null;
        }
        // An app with a template config is stored by template, so apps sharing a template id and
        // version share one directory; without a config, the app id and version are used. If
        // either value of the chosen pair is empty, null is returned.
        TemplateConfigModel templateConfigModel = appModel.getAppInfoModel().getTemplateConfig();
        String dir;
        if (templateConfigModel != null) {
            String templateId = templateConfigModel.getTemplateId();
            String templateVersion = templateConfigModel.getTemplateVersion();
            if (TextUtils.isEmpty(templateId) || TextUtils.isEmpty(templateVersion)) {
                return null;
            } else {
                dir = context.getFilesDir() + File.separator + TEMPLATE_SNAPSHOT_DIR + File.separator + "templateId"
                        + File.separator + templateId + File.separator + templateVersion;
            }
        } else {
            String appId = appModel.getAppId();
            String appVersion = appModel.getAppVersion();
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appVersion)) {
                return null;
            } else {
                dir = context.getFilesDir() + File.separator + TEMPLATE_SNAPSHOT_DIR + File.separator + "appId"
                        + File.separator + appId + File.separator + appVersion;
            }
        }
        // create directories if not exist
        createDirectories(dir);
        // Example: with prefix default, template id T and version 1, the path is
        // filesDir/triver_template_snapshot/templateId/T/1/default_index.templateSnapshot.html.
        // Only the directories are created, not the file.
        File file = new File(dir, getSnapshotPrefix(app) + "_index.templateSnapshot.html");
        return file.getAbsolutePath();
    }

    @Override
    public void snapshotHit(App app) {
        if (app != null) {
            app.putBooleanValue("snapshotHit", true);
        }
    }

    @Override
    public void templateSnapshotHit(App app) {
        if (app != null) {
            app.putBooleanValue("templateSnapshotHit", true);
        }
    }

    @Override
    public boolean isSnapshotEnable(App app) {
        return TimeoutConfig.isSnapshotEnabled(app);
    }

    @Override
    public boolean isTemplateSnapshotEnable(App app) {
        return TimeoutConfig.isTemplateSnapshotEnabled(app);
    }

    @Override
    public boolean isSnapshotFileExist(App app) {

        // Returns true only when snapshots are enabled and the per-app path exists, either as a
        // directory with at least one entry or as a non-directory file. Calling getAppSnapshotPath
        // creates the version directory as a side effect.
        if (!TimeoutConfig.isSnapshotEnabled(app)) {
            return false;
        }

        if (app == null) {
            return false;
        }

        Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        String appId = app.getAppId();
        File file = new File(getAppSnapshotPath(context, app), appId);
        String[] entries = file.list();
        if (!file.exists() || (file.isDirectory() && (entries == null || entries.length == 0))) {
            return false;
        }

        return true;
    }

    @Override
    public boolean isTemplateSnapshotFileExist(App app) {
        // Unlike the plain snapshot check, this reports only whether template snapshots are
        // enabled and does not look at any file.
        return TimeoutConfig.isTemplateSnapshotEnabled(app);
    }


    private static File getAppSnapshotFile(App app) {
        if (app == null) {
            return null;
        }
        final Context ctx = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        File file = new File(getAppSnapshotPath(ctx, app), app.getAppId());
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    private static String getAppSnapshotPath(Context context, App app) {
        AppModel appModel = app.getData(AppModel.class);
        // The AppModel must be present, since its app version forms the last path segment.
        File dir = new File(context.getFilesDir() + File.separator + SNAPSHOT_DIR + File.separator + app.getAppId() + File.separator + appModel.getAppVersion());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    private static String createDirectories(String dir) {
        try {
            final File snapFile = new File(dir);
            // Recurses up to the first existing ancestor, then creates each missing level on the
            // way back with one mkdir per level. Exceptions are logged, and
            // getTemplateSnapshotExtDir ignores the returned path.
            if (snapFile.getParentFile().exists()) {
                snapFile.mkdir();
                return snapFile.getAbsolutePath();
            } else {
                createDirectories(snapFile.getParentFile().getAbsolutePath());
                snapFile.mkdir();
            }
        } catch (Exception exception) {
            RVLogger.w(Log.getStackTraceString(exception));
        }
        return dir;
    }

    private static String getSnapshotPrefix(App app) {
        // The file name prefix comes from SnapshotPrefixUtils when the app has one, and is default
        // otherwise.
        if (SnapshotPrefixUtils.hasPrefix(app)) {
            return SnapshotPrefixUtils.getPrefix(app);
        } else {
            return "default";
        }
    }
}
