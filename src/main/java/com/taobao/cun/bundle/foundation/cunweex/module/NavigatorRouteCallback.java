/*
 * Handles a route result by mapping its int code either to the module's system route for the
 * stored url or to separate success and failure JS callbacks.
 */
package com.taobao.cun.bundle.foundation.cunweex.module;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import unnamed.RouteCallback;

public class NavigatorRouteCallback implements RouteCallback {

	public final CunNavgatorModule module;
	public final String url;
	public final JSCallback successCallback;
	public final JSCallback failureCallback;

	public NavigatorRouteCallback(CunNavgatorModule module, String url, JSCallback successCallback, JSCallback failureCallback) {
		this.module = module;
		this.url = url;
		this.successCallback = successCallback;
		this.failureCallback = failureCallback;
	}
	
	@Override
	public void onRouteResult(int err, Object value) {
		// Once the module has no Weex instance, the result is dropped entirely, including any
		// callback.
		if (module.mWXSDKInstance == null) {
			return;
		}
		// 2: 交由系统路由处理
		if (err == 2) {
			module.jumpToSystemRoute(module.mWXSDKInstance.z(), url);
		} else {
			JSONObject params = new JSONObject();
			// Code 0 calls the success callback with WX_SUCCESS. Any other positive code, e.g. 1
			// or 3, calls the failure callback with WX_FAILED. Negative codes invoke nothing.
			if (err == 0) {
				if (successCallback != null) {
					params.put("result", "WX_SUCCESS");
					successCallback.invoke(params);
				}
			} else if (err > 0) {
				if (failureCallback != null) {
					params.put("result", "WX_FAILED");
					failureCallback.invoke(params);
				}
			}
		}
	}

}
