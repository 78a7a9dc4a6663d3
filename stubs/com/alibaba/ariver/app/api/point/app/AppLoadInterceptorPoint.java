// Stand-in for the mini-program kernel (com.alibaba.ariver.app.api.point.app.AppLoadInterceptorPoint); only what the app calls.
package com.alibaba.ariver.app.api.point.app;

import android.os.Bundle;
import com.alibaba.ariver.app.api.AppLoadResult;

public interface AppLoadInterceptorPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    void intercept(String url, Bundle startParams, Bundle appContext, AppLoadResult result);
}
