/*
 * Click handler for the open button that showError adds when the error info has both pageTitle and
 * pageUrl; each click opens pageUrl through IRouterProxy with the builder's context and host and a
 * null Bundle.
 */
package com.alibaba.triver.kit.widget.action;

import android.view.View;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.model.ErrorPageAppInfo;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;

class OpenUrlClickListener implements View.OnClickListener {
    final ErrorViewBuilder owner;
    final ErrorPageAppInfo info;

    OpenUrlClickListener(ErrorViewBuilder owner, ErrorPageAppInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        IRouterProxy routerProxy = RVProxy.get(IRouterProxy.class);
        routerProxy.openURL(owner.context, owner.host, info.pageUrl, null);
    }
}
