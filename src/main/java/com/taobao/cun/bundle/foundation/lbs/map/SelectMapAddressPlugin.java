/*
 * Lets web pages pick an address on a map through a JS bridge action. The action copies the page's
 * coordinates and options into a route URL, keeps the page callback and opens the map selection
 * bundle with a request code. When that screen returns, onActivityResult parses its JSON string
 * extra and reports success through the kept callback. It reports failure on a parse error or a
 * cancel. One callback is held, so a second call before the first result replaces it.
 */
package com.taobao.cun.bundle.foundation.lbs.map;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSONObject;
import com.taobao.browser.jsbridge.CunAbstractPlugin;
import com.taobao.cun.util.StringUtils;
import com.taobao.cun.util.UrlBuilder;

import org.json.JSONException;

import unnamed.ActionBinding;
import unnamed.BundlePlatform;
import unnamed.RouteCallback;
import unnamed.RuntimeConfig;

/**
 * 用于js端道地图上选择地址的能力
 */
public class SelectMapAddressPlugin extends CunAbstractPlugin{

	@ActionBinding(name = "CunMapToolHandler")
	public void selectMapAddress(JSONObject jsonObject,WVCallBackContext callback){

		String latitude = jsonObject.getString("lat");
		String longitude = jsonObject.getString("lng");
		String isLandScreen = jsonObject.getString("isLandScreen");
        String lastSelectAddress = jsonObject.getString("lastSelectAddress");
        String limitCity = jsonObject.getString("limitCity");
		// Kept so that onActivityResult can answer this call later; the field is the result's only
		// route back to the page.
		callBackContext = callback;
		UrlBuilder urlBuilder = new UrlBuilder()
				.setScheme(RuntimeConfig.getAppCode())
				.addParam("lat", latitude)
				.addParam("lng", longitude)
				.addParam("isLandScreen", isLandScreen)
				.addParam("lastSelectAddress", lastSelectAddress)
				.addParam("limitCity", limitCity)
				.setHost("cun/selectMapAddress");
		// The request code matches the one checked in onActivityResult, which ties the returned
		// result to this action.
		urlBuilder.setRequestCode((short)SELECT_MAP_ADDRESS_REQUEST_CODE);
		String url = urlBuilder.build();
		BundlePlatform.openBundle(mContext, url, (RouteCallback) null);
	}

	private void packJsSuccessResult(WVCallBackContext callback,
			org.json.JSONObject data)  {
		WVResult sResult = new WVResult();
		try {
			// Adds success true to the parsed JSON; any exception here becomes a bare callback
			// error.
			data.put("success", true);
			sResult.setData(data);
			sResult.setSuccess();
			callback.success(sResult);
		} catch (Exception e) {
			callback.error();
		}
	}
	private static final int SELECT_MAP_ADDRESS_REQUEST_CODE = 2;
	private WVCallBackContext callBackContext ;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == SELECT_MAP_ADDRESS_REQUEST_CODE){//选择地图文档的完成返回
				// An OK result that lacks the extra, or carries an empty string, sends nothing
				// back to the page.
				if(data != null && data.hasExtra("selectAddressResult")){
					String result = data.getStringExtra("selectAddressResult");
					if(StringUtils.isNotEmpty(result)){
						//打包给js结果
						try {
							org.json.JSONObject object = new org.json.JSONObject(result);
							packJsSuccessResult(callBackContext, object);
						} catch (JSONException e) {
							e.printStackTrace();
							packJsFailureResult(callBackContext,e.getMessage());
						}
					}
				}
			}
		}else if(resultCode == Activity.RESULT_CANCELED){
			// A cancel is reported whatever the request code.
			packJsFailureResult(callBackContext,"已取消");
		}
	}

	private void packJsFailureResult(WVCallBackContext callback,String message){
	    JSONObject result = new JSONObject();
	    result.put("errorMessage", message);
	    // Here success is the string "false", not a boolean, and nothing is sent when no callback
	    // has been stored.
	    result.put("success", "false");
	    if(callback != null){
	        callback.error(result.toString());
	    }
		
	}
}
