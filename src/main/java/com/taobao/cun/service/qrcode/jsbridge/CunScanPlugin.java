/*
 * Bridges a web page's "CUNScan" call to the native scanner. scan stores the page's callback under
 * request code 1, builds a scanner route from the page's options and opens it, asking for the
 * camera permission first on Android 6.0 and above. When the scanner finishes, onActivityResult
 * finds the stored callback by request code, turns the result extras into a JSON payload or an
 * error, and then removes the callback.
 */
package com.taobao.cun.service.qrcode.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;
import com.taobao.browser.jsbridge.CunAbstractPlugin;
import com.taobao.browser.utils.WvApiPluginUtil;
import com.taobao.cun.util.StringUtils;
import com.taobao.cun.util.UrlBuilder;
import com.taobao.cun.util.CunLogger;
import com.taobao.runtimepermission.PermissionHelper;

import org.json.JSONException;

import unnamed.RouteCallback;
import unnamed.ActionBinding;
import unnamed.BundlePlatform;
import unnamed.RuntimeConfig;

public class CunScanPlugin extends CunAbstractPlugin {

	/**
	 * Serves as the route's request code and as the key for the pending callback, so a result that
	 * comes back with code 1 finds that callback.
	 */
	private static final int REQUEST_CODE_SCAN = 1;

	/**
	 * Holds at most one callback per request code, so a new scan replaces any callback that is
	 * still waiting.
	 */
	private final SparseArray<WVCallBackContext> mWvCallBackMap = new SparseArray<WVCallBackContext>();

	// Gives the permission callbacks in this package access to the inherited context
	static Context getPluginContext(CunScanPlugin plugin) {
		return plugin.mContext;
	}

	@ActionBinding(name = "CUNScan")
	public void scan(JSONObject param, WVCallBackContext callback) {
        // The value defaults to "true", and a missing or blank isReturnScanResult keeps that
        // default, so {"isReturnScanResult":" "} still sends fetchCode=true.
        String is= "true";
		if(param!=null){
			String isReturnScanResult = param.getString("isReturnScanResult");
			if(isReturnScanResult != null && isReturnScanResult.trim().length()!=0){
				is = isReturnScanResult;
			}
		}
		mWvCallBackMap.put(REQUEST_CODE_SCAN, callback);
		final UrlBuilder builder = new UrlBuilder().setScheme(RuntimeConfig.getAppCode()).setHost("home/scancode").setRequestCode((short) REQUEST_CODE_SCAN).addParam("fetchCode", is);
		if(param!=null){
			String type = param.getString("type");
			String barCodeHintText = param.getString("barCodeHintText");
			String zoom = param.getString("zoom");
			String landScape = param.getString("landScape");
			// Each optional key is added only when it is non-empty, so keys that are absent or
			// empty never reach the route.
			if (StringUtils.isNotEmpty(type)) {
				builder.addParam("type", type);
			}
			if (StringUtils.isNotEmpty(barCodeHintText)) {
				builder.addParam("barCodeHintText", barCodeHintText);
			}
			if (StringUtils.isNotEmpty(zoom)) {
				builder.addParam("zoom", zoom);
			}
			if (StringUtils.isNotEmpty(landScape)) {
				builder.addParam("landScape", landScape);
			}
		}

        // On API 23 and up the route is opened from the permission callbacks. Both the granted and
        // the denied path open it, and the denied path shows a toast first.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            PermissionHelper.with(BundlePlatform.getContext(), new String[]{"android.permission.CAMERA"}).setRationale("调用相机扫描二维码需要使用您的相机权限").onGranted(new PermissionGrantedRunnable(this, builder)).onDenied(new PermissionDeniedRunnable(this, builder)).execute();
        }else {
            BundlePlatform.openBundle(mContext, builder.build(), (RouteCallback) null);
        }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		final WVCallBackContext callBack = mWvCallBackMap.get(requestCode);
		if (callBack == null) {
			return;
		}

		if (requestCode == REQUEST_CODE_SCAN) {
			onScanActivityResult(resultCode, data, callBack);
		}

		// Removing the callback after delivery stops a later result with the same code from
		// reaching a callback that was already answered.
		mWvCallBackMap.remove(requestCode);
	}

	private void onScanActivityResult(int resultCode, Intent data, @NonNull WVCallBackContext callBack) {
		// Success needs RESULT_OK and non-null extras. Any other outcome, such as a cancelled
		// scan, reports a plain error.
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				final Bundle bundle = data.getExtras();
				if (bundle != null) {
					WVResult result = new WVResult();
					org.json.JSONObject json = new org.json.JSONObject();
					try {
						json.put("type", bundle.getString("original-type-compat", "unknow"));
                        json.put("inputType", bundle.getString("source-type-compat", ""));
						json.put("codeType", bundle.getString("basic-type-compat", "allcode"));
						String code = bundle.getString("code", "");
						json.put("code", code);
						// The scanned text is sent under both "code" and "resultString". Extras
						// that are absent fall back to the defaults shown above.
						json.put("resultString", code);
					} catch (JSONException e) {
						CunLogger.logStackTrace(e);
					}
					result.addData("result", json);
					result.setSuccess();
					callBack.success(result);
					return;
				}
			}
			callBack.error(WvApiPluginUtil.toResultSimpleError());
		} else {
			callBack.error(WvApiPluginUtil.toResultSimpleError());
		}
	}
}
