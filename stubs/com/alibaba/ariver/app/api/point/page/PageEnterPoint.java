// Stand-in for the kernel's extension point (com.alibaba.ariver.app.api.point.page.PageEnterPoint).
package com.alibaba.ariver.app.api.point.page;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PageEnterPoint extends Extension {
    void onPageEnter(Page page);
}
