/*
 * Turns a ZCache dev result into a WindVane reply. The message becomes the result data, and the
 * success flag decides whether the success or error callback is called. The reply JSON is logged
 * at the matching level.
 */
package com.taobao.android.zcache.dev;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.taobao.zcachecorewrapper.IZCacheCore;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ZCacheLog;

class ZCacheDevCallback implements IZCacheCore.DevCallback {

  final ZCacheDev owner;
  final WVCallBackContext callbackContext;

  ZCacheDevCallback(ZCacheDev owner, WVCallBackContext callbackContext) {
    this.owner = owner;
    this.callbackContext = callbackContext;
  }

  @Override
  public void onDevBack(boolean success, String message) {
    WVResult result = new WVResult();
    try {
      // A message that parses as a JSON object becomes the whole data payload. Any other text,
      // such as plain "done", is stored under the msg key.
      JSONObject data = new JSONObject(message);
      result.setData(data);
    } catch (JSONException e) {
      result.addData("msg", message);
    }
    if (success) {
      callbackContext.success(result);
      ZCacheLog.info("ZCacheDev back = ["+result.toJsonString()+"]");
    } else {
      callbackContext.error(result);
      ZCacheLog.error("ZCacheDev back = ["+result.toJsonString()+"]");
    }
  }
}
