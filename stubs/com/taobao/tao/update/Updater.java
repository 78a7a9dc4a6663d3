// Stand-in for the update SDK's entry for scanned deploy codes: a dynamic deployment's URL goes to the
// update data source's deploy URLs; the bundle downloads it is asked for are kept (there is no update
// server here).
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
        com.taobao.update.datasource.UpdateDataSource.getInstance().addUpdateInfo(url);
    }

    public void triggerBundleDownload(String url) {
        requests.add("bundle " + url);
    }
}
