/*
 * Route interceptor that sends requests flagged with _weex_page_ set to true to
 * CunWeexMainActivity, passing the request URI as intent data and an optional __contextKey extra.
 * Once the activity starts, it returns null. Any other request, including one lacking uri or
 * params, is returned unchanged.
 */
package com.taobao.cun.bundle.foundation.cunweex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import unnamed.RouteInterceptor;
import unnamed.RouteRequest;
import unnamed.UrlParser;

public class WeexPageInterceptor implements RouteInterceptor{

	@Override
	public RouteRequest intercept(RouteRequest request) {
		if (request != null && request.uri != null && request.params != null) {
			// parseBoolean gives false for a missing flag or any text other than "true" in any
			// letter case, so only an explicit true diverts the request.
			if (Boolean.parseBoolean(request.params.get("_weex_page_"))) {
				Uri uri = UrlParser.toUri(request.uri);
				Intent intent = new Intent(request.context, CunWeexMainActivity.class);
				intent.setData(uri);

				if (request.params.containsKey("__contextKey")) {
					intent.putExtra("__contextKey", request.params.get("__contextKey"));
				}

				// Starting an activity from a context that is not an Activity requires
				// FLAG_ACTIVITY_NEW_TASK, or Android throws.
				if (!(request.context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				request.context.startActivity(intent);
				return null;
			} else {
				return request;
			}
		}
		return request;
	}

	@Override
	public int getOrder() {
		return 0;
	}

}
