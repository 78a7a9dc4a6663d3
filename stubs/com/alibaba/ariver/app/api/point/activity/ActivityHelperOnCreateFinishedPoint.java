// Stand-in for the kernel's point (com.alibaba.ariver.app.api.point.activity.ActivityHelperOnCreateFinishedPoint):
// called when the container screen of an app has been created.
package com.alibaba.ariver.app.api.point.activity;

import android.support.v4.app.FragmentActivity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface ActivityHelperOnCreateFinishedPoint extends Extension {
    void onActivityHelperOnCreateFinished(App app, FragmentActivity activity, StartClientBundle startClientBundle);
}
