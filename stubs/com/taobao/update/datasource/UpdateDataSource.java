// Stand-in for the update SDK's update check, done on this machine: the app's version is compared
// with the release manifest shipped with the app (assets/update_manifest.json:
// {"version": "x.y.z", "url": "...", "info": "..."}). A newer release is kept as the pending update
// and, for a check in the foreground, told in a toast. Dynamic-deploy URLs given by a scanned code
// are kept as they are. A section of the manifest named by a registered listener's type (e.g. "cmd",
// "sopatch") is that type's update info and goes to its listener, once until the listener invalidates it.
package com.taobao.update.datasource;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
    private final Map<String, t> listeners = new LinkedHashMap<String, t>();
    /** The update info of each type, and the info each type's listener invalidated. */
    private final Map<String, String> updateInfos = new HashMap<String, String>();
    private final Map<String, String> invalidInfos = new HashMap<String, String>();

    public synchronized void registerListener(String type, t listener) {
        listeners.put(type, listener);
    }

    public synchronized void invalidUpdateInfo(String type) {
        String info = updateInfos.remove(type);
        if (info != null) {
            invalidInfos.put(type, info);
        }
    }

    /** The update server's answer a test may set in place of the shipped manifest (null: the manifest). */
    private static String answer;

    public static void answer(String manifestJson) {
        answer = manifestJson;
    }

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
            String text = answer;
            if (text == null) {
                InputStream in = context.getAssets().open(MANIFEST);
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                text = scanner.hasNext() ? scanner.next() : "{}";
                in.close();
            }
            JSONObject manifest = new JSONObject(text);
            String latest = manifest.optString("version");
            if (compareVersions(latest, current) > 0) {
                pendingVersion = latest;
                if (!background && settings.showUpdateToast) {
                    Toast.makeText(context, settings.appName + " " + latest, Toast.LENGTH_LONG).show();
                }
            } else {
                pendingVersion = null;
            }
            for (Map.Entry<String, t> entry : new ArrayList<Map.Entry<String, t>>(listeners.entrySet())) {
                JSONObject info = manifest.optJSONObject(entry.getKey());
                if (info == null || info.toString().equals(invalidInfos.get(entry.getKey()))) {
                    continue;
                }
                updateInfos.put(entry.getKey(), info.toString());
                entry.getValue().a(true, com.alibaba.fastjson.JSON.parseObject(info.toString()), k.LOCAL);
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
