// Stand-in for the remote-debug tool's page extension (com.alibaba.ariver.tools.extension.RVToolsPageLifeCycleExtension):
// a page the app enters becomes the tools' current page.
package com.alibaba.ariver.tools.extension;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.page.PageEnterPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.tools.RVTools;
import com.alibaba.ariver.tools.core.RVToolsManager;

public class RVToolsPageLifeCycleExtension implements PageEnterPoint {
    @Override
    public void onPageEnter(Page page) {
        if (RVTools.hasRun()) {
            RVProxy.get(RVToolsManager.class).setPage(page);
        }
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
