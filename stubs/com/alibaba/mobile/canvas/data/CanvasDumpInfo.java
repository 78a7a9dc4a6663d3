// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.canvas.data.CanvasDumpInfo): a plain renderer that draws nothing.
package com.alibaba.mobile.canvas.data;

public class CanvasDumpInfo {
    public CanvasDesc canvasDesc = new CanvasDesc();
    public String contextType;

    public static class CanvasDesc {
        private String canvasId;

        public String getCanvasId() {
            return canvasId;
        }
    }
}
