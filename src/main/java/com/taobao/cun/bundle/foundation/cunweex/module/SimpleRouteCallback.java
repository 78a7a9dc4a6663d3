/*
 * Handles a route result with a single JS callback. Code 2 hands the url to the module's system
 * route, and other codes report success or failure to that one callback.
 */
package com.taobao.cun.bundle.foundation.cunweex.module;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import unnamed.RouteCallback;

public class SimpleRouteCallback implements RouteCallback {

	public final CunNavgatorModule module;
	public final String url;
	public final JSCallback callback;

	public SimpleRouteCallback(CunNavgatorModule module, String url, JSCallback callback) {
		this.module = module;
		this.url = url;
		this.callback = callback;
	}
	
	@Override
	public void onRouteResult(int err, Object value) {
		if (module.mWXSDKInstance == null) {
			return;
		}
		// 2: 交由系统路由处理
		if (err == 2) {
			module.jumpToSystemRoute(module.mWXSDKInstance.z(), url);
		} else {
			if (callback == null || err < 0) {
				return;
			}
			JSONObject params = new JSONObject();
			// For example, err 0 gives WX_SUCCESS, and err 1 or 3 gives WX_FAILED; negative codes
			// have already returned above.
			params.put("result", err == 0 ? "WX_SUCCESS" : "WX_FAILED");
			callback.invoke(params);
		}
	}

}
