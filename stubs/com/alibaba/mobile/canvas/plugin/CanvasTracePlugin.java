// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.canvas.plugin.CanvasTracePlugin): a plain renderer that draws nothing.
package com.alibaba.mobile.canvas.plugin;

import java.util.Map;

public interface CanvasTracePlugin {
    void trace(Map<String, Object> parameterMap);
}
