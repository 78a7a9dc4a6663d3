/*
 * Registers the input embed view with WVEmbedViewProvider on each app start, mapping type "input"
 * to InputEmbedView's class name; initialization and finalization do nothing.
 */
package com.alibaba.triver.triver_render.view.input;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.triver.triver_render.render.WVEmbedViewProvider;

import java.io.Serializable;

public class InputInitPoint implements AppStartPoint, Serializable {

    @Override
    public void onInitialized() {

    }

    @Override
    public void onAppStart(App app) {
        WVEmbedViewProvider.registerEmebedView(InputEmbedView.EMBED_TYPE, InputEmbedView.class.getCanonicalName());
    }

    @Override
    public void onFinalized() {

    }

}
