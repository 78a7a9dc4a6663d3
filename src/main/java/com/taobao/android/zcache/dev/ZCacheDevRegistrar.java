/*
 * Registers the ZCacheDev plugin with WindVane only when the WindVane plugin base class can be
 * loaded, and logs an error otherwise.
 */
package com.taobao.android.zcache.dev;

import android.taobao.windvane.jsbridge.WVPluginManager;

import unnamed.ZCacheLog;

public class ZCacheDevRegistrar {
  public static void register() {
    boolean hasWindVane = false;
    try {
      // The lookup by name is the only check, and a missing class leaves hasWindVane false.
      Class.forName("android.taobao.windvane.jsbridge.WVApiPlugin");
      hasWindVane = true;
    } catch (ClassNotFoundException e) {
      ZCacheLog.error("ZCache 调试工具需要依赖WindVane JsBridge");
    }

    if (hasWindVane) {
      WVPluginManager.registerPlugin(ZCacheDev.PLUGIN_NAME, ZCacheDev.class);
    }
  }
}
