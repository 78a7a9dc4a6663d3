package com.alibaba.triver.kit.widget.action;

import android.view.View;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.model.AppInfo3;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;

/**
 * Reads info.pageUrl at click time and opens it through IRouterProxy with no extras.
 */
class OpenUrlClickListener implements View.OnClickListener {
    final ErrorViewBuilder owner;
    final AppInfo3 info;

    OpenUrlClickListener(ErrorViewBuilder owner, AppInfo3 info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        IRouterProxy routerProxy = RVProxy.get(IRouterProxy.class);
        routerProxy.openURL(owner.context, owner.host, info.pageUrl, null);
    }
}
