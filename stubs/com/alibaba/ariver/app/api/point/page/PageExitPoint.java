// Stand-in for the kernel's extension point (com.alibaba.ariver.app.api.point.page.PageExitPoint).
package com.alibaba.ariver.app.api.point.page;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PageExitPoint extends Extension {
    void onPageExit(Page page);
}
