/*
 * Opens a customer-service chat when its title-bar menu button is clicked. It adds the current app
 * id to the extras passed at construction and hands them, with the presenter's context and page
 * context, to the e-business proxy's openChat with a ChatCallback.
 */
package com.alibaba.triver.kit.widget;

import android.view.View;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IEBizProxy;

import java.util.Map;

class ServiceClickListener implements View.OnClickListener {

    final TitleBarPresenter outer;

    final Map extras;

    ServiceClickListener(TitleBarPresenter outer, Map extras) {
        this.outer = outer;
        this.extras = extras;
    }

    @Override
    public void onClick(View v) {
        // A null extras map is replaced by a new JSONObject. A non-null map is modified in place,
        // so fromAppId stays in the caller's map after the click.
        Map param = extras;
        if (param == null) {
            param = new JSONObject();
        }
        param.put("fromAppId", outer.config.getApp().getAppId());
        IEBizProxy eBizProxy = ExtensionPoint.as(IEBizProxy.class).create();
        eBizProxy.openChat(outer.context, outer.config, param, new ChatCallback(this));
    }
}
