/*
 * Supplies the AppContext for a TriverActivity when the app container is created. createAppContext
 * logs the end of app creation, builds a TriverLoadingController from the activity's loading type
 * and the intent's "hideAppLoading" extra, and wraps it with the fragment and tab container views
 * in a TriverAppContext.
 */
package com.alibaba.triver;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.alibaba.ariver.app.activity.ActivityHelper;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.app.TriverAppContext;
import com.alibaba.triver.app.TriverLoadingController;
import com.alibaba.triver.trace.TriverTraceLogger;

/**
 * @ClassName: TriverActivityHelper
 * @Description: TriverActivity 使用的 Helper 类
 */
class TriverActivityHelper extends ActivityHelper {

    final TriverActivity triverActivity;
    final Intent intent;

    TriverActivityHelper(TriverActivity triverActivity, FragmentActivity activity, Intent intent) {
        super(activity);
        this.triverActivity = triverActivity;
        this.intent = intent;
    }

    @Override
    protected AppContext createAppContext(App app, FragmentActivity activity) {
        RVLogger.printPerformanceLog("Container", "End app create");
        TriverTraceLogger.writeSimpleLog("Triver/Container", null, "EndAppCreate", triverActivity.appId);

        // A missing extra defaults to false, so the loading view is shown unless the launching
        // intent asks to hide it.
        boolean hideAppLoading = intent.getBooleanExtra("hideAppLoading", false);
        TriverLoadingController loadingController = new TriverLoadingController(triverActivity, app, hideAppLoading);
        loadingController.setLoadingType(triverActivity.loadingType);
        loadingController.setApp(app);
        loadingController.setLoadingView(triverActivity.findViewById(R.id.triver_loading_container));
        // The app comes from the base helper's getApp(), not the app argument; the two containers
        // are looked up by id in the activity, so if the layout lacks either id a null view is
        // passed on.
        return new TriverAppContext(
            getApp(),
            loadingController,
            (ViewGroup)activity.findViewById(R.id.fragment_container),
            (ViewGroup)activity.findViewById(R.id.tab_container),
            triverActivity);

    }

}
