// Stand-in for the canvas renderer (GCanvas, the canvas object the widget draws with): a plain renderer that draws nothing.
package com.alibaba.mobile.canvas.view;

import com.alibaba.mobile.canvas.misc.CanvasDataTrace;

public class GCanvasObject {
    private CanvasDataTrace dataTrace;

    public void setCanvasDataTrace(CanvasDataTrace dataTrace) {
        this.dataTrace = dataTrace;
    }
}
