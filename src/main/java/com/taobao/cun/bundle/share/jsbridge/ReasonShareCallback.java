/*
 * Adapts a share result to a WindVane JS bridge reply in the same way as PlainShareCallback,
 * except on failure. There the failure params are packed with the failure result, so the page
 * receives the reason. Cancel packs nothing into the call context.
 */
package com.taobao.cun.bundle.share.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.browser.utils.WvApiPluginUtil;
import com.taobao.cun.bundle.share.ShareCallback;

public class ReasonShareCallback implements ShareCallback {
  public static transient volatile IpChange $ipChange;
  public final WVCallBackContext callContext;
  public final SharePlugin plugin;

  public ReasonShareCallback(SharePlugin plugin, WVCallBackContext callContext) {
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

    // Success params go back unchanged as the payload.
    WvApiPluginUtil.packSuccessResult(params, callContext);
  }

  @Override
  public void onFailure(JSONObject params) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, params});
      return;
    }

    // Passing params into the failure result is the only behavioural difference from
    // PlainShareCallback.
    WvApiPluginUtil.packFailResultWithReason(params, callContext);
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
