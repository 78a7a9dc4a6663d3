// Stand-in for the windmill SDK's JS bridge engine (com.taobao.windmill.bridge.JSBridgeEngine); no
// JavaScript runs here, the app's code only holds it.
package com.taobao.windmill.bridge;

public interface JSBridgeEngine {
}
