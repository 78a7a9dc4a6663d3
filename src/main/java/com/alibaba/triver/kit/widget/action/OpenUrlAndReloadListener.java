/*
 * Click handler for the guide button set by ErrorViewBuilder.setActionButton: opens the
 * server-supplied URL through IRouterProxy with an empty Bundle.
 */
package com.alibaba.triver.kit.widget.action;

import android.os.Bundle;
import android.view.View;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;

class OpenUrlAndReloadListener implements View.OnClickListener {

    final ErrorViewBuilder page;
    final String url;

    OpenUrlAndReloadListener(ErrorViewBuilder page, String url) {
        this.page = page;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        IRouterProxy routerProxy = RVProxy.get(IRouterProxy.class);
        routerProxy.openURL(this.page.context, this.page.host, url, new Bundle());

        // 拉起之后1s，刷新页面
        ExecutorUtils.runOnMain(new ReloadTask(this), 1000L);

    }
}
