/*
 * Adapts a share result to a WindVane JS bridge reply. Success sends the share params back as a
 * success result, and failure sends a bare failure result that carries none of the failure params.
 * Cancel packs nothing into the call context.
 */
package com.taobao.cun.bundle.share.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.browser.utils.WvApiPluginUtil;
import com.taobao.cun.bundle.share.ShareCallback;

public class PlainShareCallback implements ShareCallback {
  public static transient volatile IpChange $ipChange;
  public final WVCallBackContext callContext;
  public final SharePlugin plugin;

  public PlainShareCallback(SharePlugin plugin, WVCallBackContext callContext) {
    this.plugin = plugin;
    this.callContext = callContext;
  }

  @Override
  public void onSuccess(JSONObject params) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, params});
      return;
    }

    // The params object from the share service becomes the success payload unchanged.
    WvApiPluginUtil.packSuccessResult(params, callContext);
  }

  @Override
  public void onFailure(JSONObject params) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, params});
      return;
    }

    // The failure params are dropped here; ReasonShareCallback is the variant that forwards them.
    WvApiPluginUtil.packFailResult(callContext);
  }

  @Override
  public void onCancel(JSONObject params) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("c.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, params});
      return;
    }

  }
}
