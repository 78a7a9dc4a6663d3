// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.canvas.misc.CanvasUtil): a plain renderer that draws nothing.
package com.alibaba.mobile.canvas.misc;

import java.util.Map;

public class CanvasUtil {
    public static String getMapStringValue(Map<String, Object> map, String key) {
        Object value = map != null ? map.get(key) : null;
        return value != null ? value.toString() : null;
    }
}
