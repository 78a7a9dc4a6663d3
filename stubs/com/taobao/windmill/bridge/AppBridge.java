// Stand-in for the windmill SDK's bridge of one app (com.taobao.windmill.bridge.AppBridge); the app's
// code only holds it.
package com.taobao.windmill.bridge;

public interface AppBridge {
}
