/*
 * Process-wide map from each handler's key to its ContainerHandler. The static block registers
 * four built-in handlers when the class loads, and addHandler adds more at any time. A handler
 * whose key is already present replaces the earlier one, and null handlers are ignored.
 */
package com.taobao.android.dxcontainer;

import java.util.HashMap;
import java.util.Map;

import unnamed.BasicHandler;
import unnamed.BuiltInHandler;
import unnamed.CommonHandler;
import unnamed.ContainerHandler;
import unnamed.StandardHandler;

public class HandlerRegistry {
  private static Map<String, ContainerHandler> handlers = new HashMap<>();
  static RecyclerViewFactory currentEngine;
  static boolean initialized = false;

  static {
    registerHandler(new BuiltInHandler());
    registerHandler(new StandardHandler());
    registerHandler(new CommonHandler());
    registerHandler(new BasicHandler());
  }

  private static void registerHandler(ContainerHandler handler) {
    if (handler != null) {
      // HashMap put overwrites, so the last handler registered for a key wins.
      handlers.put(handler.getKey(), handler);
    }
  }

  public static void addHandler(ContainerHandler handler) {
    registerHandler(handler);
  }

  public static ContainerHandler getHandler(String key) {
    return handlers.get(key);
  }

  static RecyclerViewFactory getCurrentEngine() {
    return currentEngine;
  }

  public static boolean isInitialized() {
    return initialized;
  }
}
