// Stand-in for the mini-program container screen (com.alibaba.triver.TriverActivity): finds the app
// record the kernel started it for (extra "record_token"), makes the app and its first page (the
// start param "page"), tells the AppStartPoint and ActivityHelperOnCreateFinishedPoint extensions and shows the app's frame. It runs no
// JavaScript and renders no package.
package com.alibaba.triver;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.activity.ActivityHelperOnCreateFinishedPoint;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDispatcher;
import com.alibaba.fastjson.JSONObject;

public class TriverActivity extends FragmentActivity {
    private RVAppRecord appRecord;
    private AppNode app;
    private FrameLayout rootView;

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
            String page = appRecord.getStartParams().getString("page");
            app.pushPage(page != null ? page : "", appRecord.getStartParams());
            TextView title = new TextView(this);
            title.setText(page != null ? page : appRecord.getAppId());
            rootView.addView(title);
            ExtensionPoint.as(AppStartPoint.class).node(app).create().onAppStart(app);
            ExtensionPoint.as(ActivityHelperOnCreateFinishedPoint.class).node(app).create()
                    .onActivityHelperOnCreateFinished(app, this, appRecord.toStartClientBundle());
        }
    }

    @Override
    protected void onDestroy() {
        if (app != null) {
            app.exit();
        }
        super.onDestroy();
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
