// Stand-in for the update SDK's update check, done on this machine: the app's version is compared
// with the release manifest shipped with the app (assets/update_manifest.json:
// {"version": "x.y.z", "url": "...", "info": "..."}). A newer release is kept as the pending update
// and, for a check in the foreground, told in a toast. Dynamic-deploy URLs given by a scanned code
// are kept as they are.
package com.taobao.update.datasource;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import unnamed.ShareItem;
import unnamed.UpdateInitializer;

public class UpdateDataSource {
    public static final String MANIFEST = "update_manifest.json";

    /** The app's context, set by the first check. */
    public static Context sContext;

    private static final UpdateDataSource INSTANCE = new UpdateDataSource();
    private String pendingVersion;
    private final List<String> dynamicDeployUrls = new ArrayList<String>();

    public static UpdateDataSource getInstance() {
        return INSTANCE;
    }

    public synchronized void startUpdate(boolean background, boolean force) {
        ShareItem settings = UpdateInitializer.getInstance().getSettings();
        if (settings == null) {
            return;
        }
        Context context = settings.context;
        sContext = context;
        try {
            String current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            InputStream in = context.getAssets().open(MANIFEST);
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            JSONObject manifest = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
            in.close();
            String latest = manifest.optString("version");
            if (compareVersions(latest, current) > 0) {
                pendingVersion = latest;
                if (!background && settings.showUpdateToast) {
                    Toast.makeText(context, settings.appName + " " + latest, Toast.LENGTH_LONG).show();
                }
            } else {
                pendingVersion = null;
            }
        } catch (Exception e) {
            android.util.Log.w("UpdateStandIn", "update check failed: " + e);
        }
    }

    public synchronized void addUpdateInfo(String url) {
        dynamicDeployUrls.add(url);
    }

    /** The newer version found by the last check, or null. */
    public synchronized String getPendingVersion() {
        return pendingVersion;
    }

    public synchronized List<String> getDynamicDeployUrls() {
        return new ArrayList<String>(dynamicDeployUrls);
    }

    /** Dotted versions compared number by number: "1.10.0" is newer than "1.9.2". */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
