// Stand-in for the kernel's extension point (com.alibaba.ariver.app.api.point.page.PageInitPoint).
package com.alibaba.ariver.app.api.point.page;

import android.os.Bundle;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PageInitPoint extends Extension {
    void onPageInit(String pageId, Bundle query, Bundle appContext);
}
