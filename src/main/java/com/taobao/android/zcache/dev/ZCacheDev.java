/*
 * Exposes a WindVane JS bridge plugin named ZCacheDev that forwards each action and its params to
 * ZCacheDevBridge. Replies go back through a ZCacheDevCallback bound to the caller's callback
 * context.
 */
package com.taobao.android.zcache.dev;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.zcache.ZCacheDevBridge;

public class ZCacheDev extends WVApiPlugin {

  public static final String PLUGIN_NAME = "ZCacheDev";

  @Override
  public boolean execute(final String action, final String params,
      final WVCallBackContext callbackContext) {
    ZCacheDevBridge.getInstance().handleDevRequest(action, params, new ZCacheDevCallback(this, callbackContext));
    return true;
  }

}
