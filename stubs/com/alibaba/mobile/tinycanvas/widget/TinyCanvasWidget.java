// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.tinycanvas.widget.TinyCanvasWidget): a plain renderer that draws nothing.
package com.alibaba.mobile.tinycanvas.widget;

import com.alibaba.mobile.canvas.view.GCanvasObject;

public class TinyCanvasWidget {
    private final GCanvasObject canvasObject = new GCanvasObject();
    private TinyCanvasListener listener;

    public void setListener(TinyCanvasListener listener) {
        this.listener = listener;
    }

    public GCanvasObject getGCanvasObject() {
        return canvasObject;
    }
}
