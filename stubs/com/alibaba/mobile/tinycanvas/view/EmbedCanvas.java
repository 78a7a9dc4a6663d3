// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.tinycanvas.view.EmbedCanvas, the canvas view of a page's canvas tag; it keeps
// the sizes and messages it is given): a plain renderer that draws nothing.
package com.alibaba.mobile.tinycanvas.view;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobile.tinycanvas.widget.TinyCanvasWidget;

import java.util.Map;

public class EmbedCanvas {
    private final View view;
    private final TinyCanvasWidget widget = new TinyCanvasWidget();

    public EmbedCanvas(Context context, Map<String, Object> extParams) {
        view = new View(context);
    }

    public TinyCanvasWidget getTinyCanvasWidget() {
        return widget;
    }

    public View getView(Map<String, Object> params) {
        return view;
    }

    public void onReceivedMessage(String action, JSONObject args, Object callback) {
    }

    public void onReceivedRender(JSONObject data, Object callback) {
    }

    public void onWebViewResume() {
    }

    public void onWebViewPause() {
    }

    public void onWebViewDestory() {
    }
}
