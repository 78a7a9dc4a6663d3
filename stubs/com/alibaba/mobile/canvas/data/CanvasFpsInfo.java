// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.canvas.data.CanvasFpsInfo): a plain renderer that draws nothing.
package com.alibaba.mobile.canvas.data;

public class CanvasFpsInfo {
    public double avgFps;
}
