// Stand-in for the mini-program container screen (com.alibaba.triver.TriverActivity): finds the app
// record the kernel started it for (extra "record_token"), makes the app and its first page (the
// start param "page"), lets the AppLoadInterceptorPoint and AppStartPoint extensions see the load, tells the
// remote-debug tools (RVTools.runIfNeeded) and the ActivityHelperOnCreateFinishedPoint extensions, gives the app its context through TriverActivityHelper and
// starts it there (the splash view's loading view while the start client's prepare controller gets the app's
// info, then the app or the error page) and shows the app's frame under the first page's title bar (the one
// the view factory made for it, if any). It runs no JavaScript; the app's engine renders its pages (AppNode).
package com.alibaba.triver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.activity.ActivityHelper;
import com.alibaba.ariver.app.api.AppLoadResult;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.point.app.AppLoadInterceptorPoint;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.activity.ActivityHelperOnCreateFinishedPoint;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDispatcher;
import com.alibaba.fastjson.JSONObject;

import unnamed.ProcessResourceManager;

public class TriverActivity extends FragmentActivity {
    private RVAppRecord appRecord;
    private AppNode app;
    private FrameLayout rootView;
    private TextView titleView;
    private boolean loadFailed;
    String appId;
    int loadingType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appRecord = RVMain.getAppRecord(getIntent().getLongExtra("record_token", -1));
        rootView = new FrameLayout(this);
        setContentView(rootView);
        if (appRecord != null) {
            appRecord.setClient(this);
            app = new AppNode(appRecord);
            app.bindActivity(this);
            ProcessResourceManager.registerAppNode(app);
            String page = appRecord.getStartParams().getString("page");
            TitleBar titleBar = app.pushPage(page != null ? page : "", appRecord.getStartParams()).getPageContext().getTitleBar();
            titleView = new TextView(this);
            titleView.setText(page != null ? page : appRecord.getAppId());
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            if (titleBar != null) {
                column.addView(titleBar.getContent());
            }
            column.addView(titleView);
            // the pages above the tab area, as the app context lays them out
            RelativeLayout body = new RelativeLayout(this);
            RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tabParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            body.addView(container(R.id.tab_container), tabParams);
            RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            pageParams.addRule(RelativeLayout.ABOVE, R.id.tab_container);
            body.addView(container(R.id.fragment_container), pageParams);
            column.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            rootView.addView(column);
            rootView.addView(container(R.id.triver_loading_container));
            appId = appRecord.getAppId();
            TriverActivityHelper helper = new TriverActivityHelper(this, this, getIntent());
            helper.bindApp(app);
            ExtensionPoint.as(AppLoadInterceptorPoint.class).node(app).create().intercept(app.getStartUrl(),
                    appRecord.getStartParams(), appRecord.getSceneParams(), new AppLoadResult());
            ExtensionPoint.as(AppStartPoint.class).node(app).create().onAppStart(app);
            // the remote-debug tools, when the start asks for them (a debug link group or offline mode)
            com.alibaba.ariver.tools.RVTools.runIfNeeded(app, this, appRecord.toStartClientBundle());
            ExtensionPoint.as(ActivityHelperOnCreateFinishedPoint.class).node(app).create()
                    .onActivityHelperOnCreateFinished(app, this, appRecord.toStartClientBundle());
            helper.startApp(new ActivityHelper.StartListener() {
                @Override
                public void onAppPrepared(AppModel appModel, EntryInfo entryInfo) {
                    appRecord.setAppModel(appModel);
                    if (entryInfo != null && entryInfo.title != null) {
                        titleView.setText(entryInfo.title);
                    }
                }

                @Override
                public void onAppPrepareFailed(PrepareException e) {
                    loadFailed = true;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (app != null) {
            app.exit();
        }
        super.onDestroy();
    }

    /** An empty area of the screen with the id the app context looks it up by. */
    private FrameLayout container(int id) {
        FrameLayout area = new FrameLayout(this);
        area.setId(id);
        return area;
    }

    /** The title the container shows: the app's name once its info is known, else the page. */
    public CharSequence getTitleText() {
        return titleView != null ? titleView.getText() : null;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    /** Hands a permission result to the app's APIs, as the local broadcast "actionRequestPermissionsResult". */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Intent intent = new Intent("actionRequestPermissionsResult");
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", grantResults);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public RVAppRecord getAppRecord() {
        return appRecord;
    }

    /** The app this container shows, or null when it was opened without a record. */
    public App getApp() {
        return app;
    }

    /** The id of the app this container shows. */
    public String getAppId() {
        return appRecord != null ? appRecord.getAppId() : getIntent().getStringExtra("record_id");
    }

    /** A JS API call of the app's active page, as the page's bridge makes it. */
    public boolean callBridge(String action, JSONObject params, BridgeCallback callback) {
        return BridgeDispatcher.dispatch(app != null ? app.getActivePage() : null, this, action, params, callback);
    }
}
