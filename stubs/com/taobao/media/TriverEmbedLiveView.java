// Stand-in for the live-stream player SDK's mini-program embed (com.taobao.media.TriverEmbedLiveView), the
// view of the "live-player" tag. No live player runs here: the tag shows an empty black area.
package com.taobao.media;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.ariver.integration.embedview.BaseEmbedView;

import java.util.Map;

public class TriverEmbedLiveView extends BaseEmbedView {

    @Override
    public String getType() {
        return "live-player";
    }

    @Override
    public View getView(int width, int height, String viewId, String type, Map<String, String> params) {
        FrameLayout view = new FrameLayout(mOuterApp.getAppContext().getContext());
        view.setBackgroundColor(Color.BLACK);
        return view;
    }
}
