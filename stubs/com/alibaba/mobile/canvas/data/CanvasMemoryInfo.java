// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.canvas.data.CanvasMemoryInfo): a plain renderer that draws nothing.
package com.alibaba.mobile.canvas.data;

public class CanvasMemoryInfo {
}
