/*
 * Back handling that does nothing itself and tells the callback afterProcess(false). WebViewRender
 * installs it only when RenderBridgeUtils.isCloseGoBackEvent() is false.
 */
package com.alibaba.triver.triver_render.render;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.GoBackCallback;
import com.alibaba.ariver.engine.api.common.CommonBackPerform;

class DefaultBackPerform extends CommonBackPerform {
    final WebViewRender render;

    DefaultBackPerform(WebViewRender render, Render baseRender) {
        super(baseRender);
        this.render = render;
    }

    @Override
    protected void performBack(GoBackCallback callback) {
        callback.afterProcess(false);
    }
}
