// Stand-in for the kernel's container-screen helper (com.alibaba.ariver.app.activity.ActivityHelper): the
// container hands it the app it made, and the helper gives the app the context its subclass creates.
package com.alibaba.ariver.app.activity;

import android.support.v4.app.FragmentActivity;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;

public abstract class ActivityHelper {
    private final FragmentActivity activity;
    private App app;

    public ActivityHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public App getApp() {
        return app;
    }

    /** Binds the app to the screen: the app gets the context createAppContext makes. */
    public void bindApp(AppNode app) {
        this.app = app;
        app.setAppContext(createAppContext(app, activity));
    }

    protected abstract AppContext createAppContext(App app, FragmentActivity activity);
}
