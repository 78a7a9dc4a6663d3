/*
 * Exposes a CUNCopy action to WindVane JavaScript calls. The request JSON goes to the platform's
 * CopyService, with the plugin's context passed as an Activity. The service's results are then
 * reported back to the page through the WindVane callback.
 */
package com.taobao.cun.bundle.copy.jsbridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.browser.jsbridge.CunAbstractPlugin;
import com.taobao.browser.utils.WvApiPluginUtil;
import com.taobao.cun.bundle.copy.CopyResultCallback;
import com.taobao.cun.bundle.copy.CopyService;

import unnamed.ActionBinding;
import unnamed.BundlePlatform;

public class CopyPlugin extends CunAbstractPlugin {
    /**
     * When this is set, each method here forwards its call and arguments to this object and
     * returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    @ActionBinding(name="CUNCopy")
    public void startCopy(JSONObject parm, final WVCallBackContext callback) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("startCopy.(Lcom/alibaba/fastjson/JSONObject;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, parm, callback});
            return;
        }
        // The service is looked up on every call, and mContext must be an Activity, or the cast
        // throws ClassCastException before any copying starts.
        CopyService copyService = BundlePlatform.getService(CopyService.class);
        copyService.startCopy((Activity) mContext, parm, new CopyResultCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                // The service's result object becomes the success payload of the JS callback, and
                // an error result is packed as the failure reason instead.
                WvApiPluginUtil.packSuccessResult(object, callback);
            }

            @Override
            public void onError(JSONObject object) {
                WvApiPluginUtil.packFailResultWithReason(object, callback);
            }

            @Override
            public void onCancel(JSONObject object) {

            }
        });
    }

    /**
     * Always throws InstantReloadException with the requested method string, its hash code and
     * this class path, and never dispatches to a super method.
     */
    public static Object ipc$super(CopyPlugin plugin, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/cun/bundle/copy/jsbridge/CopyPlugin"));
    }
}
