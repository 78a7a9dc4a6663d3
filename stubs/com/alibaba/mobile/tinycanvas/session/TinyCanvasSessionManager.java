// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.tinycanvas.session.TinyCanvasSessionManager; no session is open): a plain renderer that draws nothing.
package com.alibaba.mobile.tinycanvas.session;

public class TinyCanvasSessionManager {
    private static final TinyCanvasSessionManager INSTANCE = new TinyCanvasSessionManager();

    public static TinyCanvasSessionManager getInstance() {
        return INSTANCE;
    }

    public TinyCanvasSession getCanvasSession(String sessionId) {
        return null;
    }
}
