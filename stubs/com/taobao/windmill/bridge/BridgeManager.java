// Stand-in for the windmill bridge's manager (com.taobao.windmill.bridge.BridgeManager): no JavaScript runs here,
// so it only keeps the handler registered for native calls.
package com.taobao.windmill.bridge;

public class BridgeManager {
    private static final BridgeManager INSTANCE = new BridgeManager();
    private NativeCallHandler handler;

    public static BridgeManager getInstance() {
        return INSTANCE;
    }

    public void register(NativeCallHandler handler) {
        this.handler = handler;
    }
}
