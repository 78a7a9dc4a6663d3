package com.alibaba.triver.point;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.Map;

/**
 * Extension point at the moments preload jobs may run: process created or died, app created or
 * closed, app info known, page opened, container activity created.
 */
public interface OnPreloadPoint extends Extension {
    void processCreatedPointPreload();

    void createAppContext(App app);

    void closeAppPointPreload(App app);

    /**
     * Receives the app id and model once the app info is known; token is passed through as given.
     */
    void appInfoPointPreload(String appId, long token, AppModel appModel);

    void openPagePointPreload(Page page);

    /**
     * Counterpart of processCreatedPointPreload, called when the process dies.
     */
    void processDiedPreload();

    void createActivityPreload(Map<String, Object> params);
}
