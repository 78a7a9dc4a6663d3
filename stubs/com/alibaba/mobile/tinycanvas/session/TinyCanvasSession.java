// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.tinycanvas.session.TinyCanvasSession): a plain renderer that draws nothing.
package com.alibaba.mobile.tinycanvas.session;

import java.util.HashMap;
import java.util.Map;

public class TinyCanvasSession {
    private final Map<String, Object> sessionData = new HashMap<>();

    public Map<String, Object> getSessionData() {
        return sessionData;
    }
}
