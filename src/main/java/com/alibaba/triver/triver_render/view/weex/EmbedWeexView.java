package com.alibaba.triver.triver_render.view.weex;

import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.ariver.integration.embedview.BaseEmbedView;

import java.util.Map;

/**
 * The "weex-view" tag: a Weex page inside a mini-program page. No Weex page runs in it here; the view is
 * its empty container.
 */
public class EmbedWeexView extends BaseEmbedView {

    @Override
    public String getType() {
        return "weex-view";
    }

    @Override
    public View getView(int width, int height, String viewId, String type, Map<String, String> params) {
        return new FrameLayout(mOuterApp.getAppContext().getContext());
    }
}
