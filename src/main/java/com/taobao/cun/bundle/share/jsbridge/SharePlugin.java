/*
 * Exposes sharing to web pages through the JS bridge. Each action takes the page's JSON params and
 * call context and casts the plugin's mContext to an Activity. It then hands both to ShareService,
 * wrapping the call context in a callback that later packs the share outcome as the bridge reply.
 * startShare goes through shareFromJson with a plain failure reply, and startShare2 goes through
 * validateAndShare with a failure reply that carries the reason.
 */
package com.taobao.cun.bundle.share.jsbridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.browser.jsbridge.CunAbstractPlugin;
import com.taobao.cun.bundle.share.ShareService;

import unnamed.ActionBinding;
import unnamed.BundlePlatform;

public class SharePlugin extends CunAbstractPlugin {
  public static transient volatile IpChange $ipChange;

  @ActionBinding(name = "CUNShare")
  public void startShare(JSONObject params, WVCallBackContext callContext) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("startShare.(Lcom/alibaba/fastjson/JSONObject;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, callContext});
      return;
    }

    // The cast throws ClassCastException if the plugin's context is not an Activity, for example
    // an application context.
    BundlePlatform.getService(ShareService.class).shareFromJson((Activity) mContext, params, new PlainShareCallback(this, callContext));
  }

  @ActionBinding(name = "CUNShare")
  public void startShare2(JSONObject params, WVCallBackContext callContext) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("startShare2.(Lcom/alibaba/fastjson/JSONObject;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, callContext});
      return;
    }

    BundlePlatform.getService(ShareService.class).validateAndShare((Activity) mContext, params, new ReasonShareCallback(this, callContext));
  }

  /**
   * Never returns normally: every call, whatever the name, throws InstantReloadException naming
   * the method, its hash code and this class.
   */
  public static Object ipc$super(SharePlugin plugin, String methodName, Object... args) throws InstantReloadException {
    methodName.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
        Integer.valueOf(methodName.hashCode()), "com/taobao/cun/bundle/share/jsbridge/SharePlugin"));
  }
}
