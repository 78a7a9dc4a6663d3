// Stand-in for the kernel's extension point (com.alibaba.ariver.app.api.point.app.AppLoadPoint):
// loads an app for its url and tells the result.
package com.alibaba.ariver.app.api.point.app;

import android.os.Bundle;

import com.alibaba.ariver.app.api.AppLoadResult;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface AppLoadPoint extends Extension {
    interface LoadResultCallback {
        void onLoadResult(AppLoadResult result);
    }

    void loadApp(String url, Bundle query, Bundle appContext, LoadResultCallback callback);
}
