/*
 * Shows and hides one progress dialog for the page, creating it on first show and reusing it
 * afterwards.
 */
package com.taobao.browser.jsbridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.ui.CunProgressDialog;

import unnamed.ActionBinding;

public class CunLoadingPlugin extends CunAbstractPlugin {
    CunProgressDialog networkProgressDialog;

    @ActionBinding(name = "WVUI")
    public void showLoadingBox(JSONObject json, WVCallBackContext callBackContext) {
        // Created lazily and kept, so repeated calls reuse the same dialog.
        if (null == networkProgressDialog) {
            networkProgressDialog = new CunProgressDialog(mContext);
        }
        networkProgressDialog.show();
        callBackContext.success();
    }

    @ActionBinding(name = "WVUI")
    public void hideLoadingBox(JSONObject json, WVCallBackContext callBackContext) {
        // The dialog is dismissed only while the Activity is not finishing and the dialog is
        // showing. The page gets success either way.
        if (mContext instanceof Activity && !((Activity)mContext).isFinishing()) {
            if (null != networkProgressDialog && networkProgressDialog.isShowing()) {
                networkProgressDialog.dismiss();
            }
        }
        callBackContext.success();
    }
}
