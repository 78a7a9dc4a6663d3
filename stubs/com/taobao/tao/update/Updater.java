// Stand-in for the update SDK's entry for scanned deploy codes: it keeps the dynamic deployments
// and bundle downloads it is asked for (there is no update server here).
package com.taobao.tao.update;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Updater {
    private static Updater instance;
    private final List<String> requests = new ArrayList<String>();

    public static synchronized Updater getInstance(Context context) {
        if (instance == null) {
            instance = new Updater();
        }
        return instance;
    }

    public void triggerDynamicDeployment(String targetVersion, String url) {
        requests.add("deploy " + targetVersion + " " + url);
    }

    public void triggerBundleDownload(String url) {
        requests.add("bundle " + url);
    }

    public List<String> getRequests() {
        return requests;
    }
}
