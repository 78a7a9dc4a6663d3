/*
 * Exposes CUNCommonHandler actions that check for, and launch, other apps by package name. Each
 * action first requires a non-empty packageName and otherwise answers through packJsFailureResult.
 * Successful results are built as org.json objects and wrapped into a WVResult by
 * packJsSuccessResult. checkAPPInsalledAndOpen may defer its answer: for an app that is not
 * installed it shows a dialog and replies only when one of its buttons is pressed.
 */
package com.taobao.browser.jsbridge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSONObject;
import com.taobao.browser.utils.AppOpenUtil;
import com.taobao.cun.util.StringUtils;

import org.json.JSONException;

import unnamed.ActionBinding;
import unnamed.BundlePlatform;
import unnamed.RouteCallback;

/**
 * Holds no state of its own; every action works on the inherited mContext.
 */
public class CunCommonPlugin extends CunAbstractPlugin {
    /**
     * 检查app是否安装
     *
     * @param data
     * @param callback
     */
    @ActionBinding(name = "CUNCommonHandler")
    public void isAPPInsalled(JSONObject data , WVCallBackContext callback) {
        String packageName = data.getString("packageName");

        if(StringUtils.isEmpty(packageName)) {
            packJsFailureResult("packageName参数不能为空", callback);
            return;
        }

        // install is sent as the string "1" or "0", not as a boolean.
        boolean isInstall = AppOpenUtil.isPkgInstalled(mContext, packageName);
        org.json.JSONObject jsResult = new org.json.JSONObject();
        try {
            jsResult.put("install", isInstall ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packJsSuccessResult(jsResult, callback);
    }


    /**
     * 调起某个app
     * @param data
     * @param callback
     */
    @ActionBinding(name = "CUNCommonHandler")
    public void handleOpenURL(JSONObject data , WVCallBackContext callback) {
        final String packageName  = data.getString("packageName");

        if(StringUtils.isEmpty(packageName)) {
            packJsFailureResult("packageName参数不能为空", callback);
            return;
        }

        org.json.JSONObject jsResult = new org.json.JSONObject();
        try{
            // A launch that throws still counts as a successful call, with isOpen "0"; only a
            // normal return gives "1".
            AppOpenUtil.openAppByPackageName(mContext, packageName);
        }catch(Exception ex) {
            ex.printStackTrace();
            try {
                jsResult.put("isOpen","0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            packJsSuccessResult(jsResult, callback);
            return;
        }

        try {
            jsResult.put("isOpen", "1");
            packJsSuccessResult(jsResult, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * 检查app是否安装，若安装则打开
     *
     * @param data
     * @param callback
     */
    @ActionBinding(name = "CUNCommonHandler")
    public void checkAPPInsalledAndOpen(JSONObject data, final WVCallBackContext callback) {

        String packageName  = data.getString("packageName");
        String url = data.getString("url");
        String title = data.getString("title");
        String message = data.getString("message");
        // Final because the positive button's listener reads it later, after this method has
        // returned.
        final String androidDownLoadUrl = data.getString("AndroidDownLoadUrl");

        if(StringUtils.isEmpty(packageName)) {
            packJsFailureResult("packageName参数不能为空", callback);
            return;
        }

        boolean isInstall = AppOpenUtil.isPkgInstalled(mContext, packageName);

        // Final because both dialog listeners write to it; on the dialog path it is filled only
        // when a button is pressed.
        final org.json.JSONObject jsResult = new org.json.JSONObject();

        if(isInstall) {
            // With a url the page is opened as a bundle route and the result says "openUrl".
            // Without one the app is launched, launch errors are only logged, and the result
            // object stays empty.
            if(StringUtils.isNotEmpty(url)) { //若有对应的url,则跳转动态化
                BundlePlatform.openBundle(mContext, url, (RouteCallback) null);
                try {
                    jsResult.put("result", "openUrl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                try{
                    AppOpenUtil.openAppByPackageName(mContext, packageName);
                }catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
            packJsSuccessResult(jsResult, callback);
        }else {
            // No callback is sent here. The reply comes from a button: "downloadApp" after the
            // download URL opens in the system browser, or "cancelDownloadApp".
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppOpenUtil.openUrlBySystemBrowser(mContext, androidDownLoadUrl);
                            try {
                                jsResult.put("result", "downloadApp");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            packJsSuccessResult(jsResult, callback);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                jsResult.put("result", "cancelDownloadApp");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            packJsSuccessResult(jsResult, callback);
                        }
                    })
                    .create();
            dialog.show();
        }
    }


    //这里因为用的是原生的JSON,所以新建这个函数
    final void packJsSuccessResult(org.json.JSONObject result, WVCallBackContext callback) {
        // Any exception while building or sending the WVResult turns into a bare error callback.
        WVResult wvResult = new WVResult();
        try{
            wvResult.setData(result);
            wvResult.setSuccess();

            callback.success(wvResult);
        }catch(Exception ex) {
            callback.error();
        }
    }

    /**
     * Errors go out as a JSON string holding errorMessage and success "false"; a null callback is
     * skipped.
     */
    private void packJsFailureResult(String errorMessage, WVCallBackContext callback) {
        JSONObject result = new JSONObject();
        result.put("errorMessage", errorMessage);
        result.put("success", "false");
        if(callback != null){
            callback.error(result.toString());
        }
    }

}
