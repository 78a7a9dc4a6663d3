/*
 * Forwards the outcome of a clipboard write to the WindVane callback context of the JS call that
 * requested it.
 */
package com.taobao.cun.bundle.clipboard;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.taobao.browser.utils.WvApiPluginUtil;

public class ClipBoardSetCallback implements ClipBoardCallback {
  public final ClipBoardPlugin plugin;
  public final WVCallBackContext callbackContext;
  
  public ClipBoardSetCallback(ClipBoardPlugin plugin, WVCallBackContext callbackContext) {
    this.plugin = plugin;
    this.callbackContext = callbackContext;
  }

  @Override
  public void onSuccess(JSONObject result) {
    // On success the result echoes the text that was written, under "content".
    WvApiPluginUtil.packSuccessResult(result, callbackContext);
  }

  @Override
  public void onFailure(JSONObject result) {
    // A parse or clipboard error arrives here with an empty object.
    WvApiPluginUtil.packFailResultWithReason(result, callbackContext);
  }

  /**
   * Nothing is sent here, so only onSuccess or onFailure answers the page.
   */
  @Override
  public void onComplete(JSONObject result) {
  }
}
