/*
 * Implements the OnPreloadPoint extension by turning each lifecycle callback into a
 * PreloadScheduler dispatch for the matching point, packing its arguments into a params map. It
 * also remembers the user agent of the last opened page's render and passes it along when an app
 * closes.
 */
package com.alibaba.triver.preload.core;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.point.OnPreloadPoint;

import java.util.HashMap;
import java.util.Map;

public class TriverOnPreloadExtension  implements OnPreloadPoint {
    /**
     * Empty until a page with a render opens; static, so it is shared across instances and
     * overwritten by each such page.
     */
    private static String lastUserAgent = "";
    @Override
    public void processCreatedPointPreload() {
        // Jobs at PROCESS_CREATE and PROCESS_DIED get a null params map and must not read from it.
        PreloadScheduler.getInstance().dispatchPoint(PreloadScheduler.PointType.PROCESS_CREATE, null);
    }

    @Override
    public void createAppContext(App app) {
        Map<String, Object> params = new HashMap<>();
        // WorkerPreloadJob reads the app from this key when building a worker.
        params.put("app", app);
        PreloadScheduler.getInstance().dispatchPoint(PreloadScheduler.PointType.CREATE_APP, params);
    }

    @Override
    public void closeAppPointPreload(App app) {
        Map<String, Object> params = new HashMap<>();
        params.put("app", app);
        params.put("userAgent", lastUserAgent);
        PreloadScheduler.getInstance().dispatchPoint(PreloadScheduler.PointType.CLOSE_APP, params);
    }

    @Override
    public void appInfoPointPreload(String appId, long token, AppModel appModel) {
        Map<String, Object> params = new HashMap<>();
        params.put("appInfo", appModel);
        // The app id is stored under "url", not under an app id key.
        params.put("url", appId);
        params.put("startToken", token);
        PreloadScheduler.getInstance().dispatchPoint(PreloadScheduler.PointType.AFTER_APP_INFO, params);
    }

    @Override
    public void openPagePointPreload(Page page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        if (page != null && page.getRender() != null) {
            lastUserAgent = page.getRender().getUserAgent();
        }
        PreloadScheduler.getInstance().dispatchPoint(PreloadScheduler.PointType.AFTER_OPEN_PAGE, params);
    }

    @Override
    public void processDiedPreload() {
        PreloadScheduler.getInstance().dispatchPoint(PreloadScheduler.PointType.PROCESS_DIED, null);
    }

    @Override
    public void createActivityPreload(Map<String, Object> params) {
        PreloadScheduler.getInstance().dispatchPoint(PreloadScheduler.PointType.CREATE_ACTIVITY, params);
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
