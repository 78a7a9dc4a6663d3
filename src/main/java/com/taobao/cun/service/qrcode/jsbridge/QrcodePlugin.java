/*
 * Opens the "qrcode/main" scanner from a web page call and returns its result to the page. scan
 * keeps the callback under request code 1 and routes with only the fetchCode flag, with no
 * permission check. onActivityResult later gives the stored callback the decoded result or an
 * error and then drops it.
 */
package com.taobao.cun.service.qrcode.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;
import com.taobao.browser.jsbridge.CunAbstractPlugin;
import com.taobao.browser.utils.WvApiPluginUtil;
import com.taobao.cun.util.UrlBuilder;
import com.taobao.cun.util.CunLogger;

import org.json.JSONException;

import unnamed.BundlePlatform;

public class QrcodePlugin extends CunAbstractPlugin {

	private static final String TAG = "QrCodeJsBridge";

	private static final int REQUEST_CODE_SCAN = 1;

	/**
	 * Keyed by request code, so a second scan before a result arrives overwrites the waiting
	 * callback.
	 */
	private final SparseArray<WVCallBackContext> mWvCallBackMap = new SparseArray<WVCallBackContext>();

	public void scan(JSONObject params, WVCallBackContext callback) {
		CunLogger.debug(TAG, "StartScan");
        //默认返回扫描内容
        String isReturnScanResult = "true";
        if(params!=null){
            // The key's value replaces the default, then a null or blank value is reset to "true".
            // So null params and {"isReturnScanResult":""} both give fetchCode=true.
            isReturnScanResult = params.getString("isReturnScanResult");
            if(isReturnScanResult == null || isReturnScanResult.trim().length()==0){
                isReturnScanResult = "true";
            }
        }
        mWvCallBackMap.put(REQUEST_CODE_SCAN, callback);
        CunLogger.debug(TAG, "StartScan-->Route To QrCodeActivity");
        // The request code set on the route is what brings the result back to onActivityResult
        // with code 1.
        BundlePlatform.openBundle(mContext, new UrlBuilder().setHost("qrcode/main").setRequestCode((short) REQUEST_CODE_SCAN).addParam("fetchCode", isReturnScanResult).build());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		final WVCallBackContext callBack = mWvCallBackMap.get(requestCode);
		// Results for codes this plugin never stored are ignored.
		if (callBack == null) {
			return;
		}

		if (requestCode == REQUEST_CODE_SCAN) {
			onScanActivityResult(resultCode, data, callBack);
		}

		mWvCallBackMap.remove(requestCode);
	}

	private void onScanActivityResult(int resultCode, Intent data, @NonNull WVCallBackContext callBack) {
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				final Bundle bundle = data.getExtras();
				if (bundle != null) {
					WVResult result = new WVResult();
					org.json.JSONObject json = new org.json.JSONObject();
					try {
						// Missing extras fall back to these defaults, and "code" and
						// "resultString" both carry the scanned text.
						json.put("type", bundle.getString("original-type-compat", "unknow"));
                        json.put("inputType", bundle.getString("source-type-compat", ""));
						json.put("codeType", bundle.getString("basic-type-compat", "allcode"));
						String code = bundle.getString("code", "");
						json.put("code", code);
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
			// Reached when RESULT_OK comes with no intent or no extras. A result other than OK
			// takes the else branch to the same error.
			callBack.error(WvApiPluginUtil.toResultSimpleError());
		} else {
			callBack.error(WvApiPluginUtil.toResultSimpleError());
		}
	}
}
