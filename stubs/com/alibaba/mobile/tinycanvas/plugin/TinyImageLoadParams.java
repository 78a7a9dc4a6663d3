// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.tinycanvas.plugin.TinyImageLoadParams): a plain renderer that draws nothing.
package com.alibaba.mobile.tinycanvas.plugin;

import java.util.Map;

public class TinyImageLoadParams {
    public String path;
    public String sessionId;
    public Map<String, Object> extParams;
}
