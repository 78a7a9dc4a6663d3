// Stand-in for the kernel's extension point (com.alibaba.ariver.app.api.point.app.PushWindowPoint).
package com.alibaba.ariver.app.api.point.app;

import com.alibaba.ariver.app.api.Page;
import android.os.Bundle;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PushWindowPoint extends Extension {
    boolean handlePushWindow(Page page, String targetUrl, Bundle newStartParams, Bundle newAppContext);
}
