// Stand-in for the kernel's extension point (com.alibaba.ariver.app.api.point.app.AppRestartPoint).
package com.alibaba.ariver.app.api.point.app;

import com.alibaba.ariver.app.api.App;
import android.os.Bundle;
import com.alibaba.ariver.app.api.AppRestartResult;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface AppRestartPoint extends Extension {
    AppRestartResult onAppRestart(App app, Bundle query, Bundle appContext);
}
