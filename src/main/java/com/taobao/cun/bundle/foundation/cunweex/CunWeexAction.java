/*
 * Routes requests for Weex pages. toWeexMain resolves the incoming URI and either launches
 * CunWeexMainActivity with the resolved URI or passes the original URL to the webview bundle.
 * enableDebug reads a devtool address from the request URI and reloads the Weex engine.
 */
package com.taobao.cun.bundle.foundation.cunweex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;

import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.UrlBuilder;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.i;

import unnamed.ApiDescriptor;
import unnamed.BundlePlatform;
import unnamed.RouteRequest;
import unnamed.RouteResult;
import unnamed.RuntimeConfig;
import unnamed.UrlParser;

public class CunWeexAction {

	@Keep
	@ApiDescriptor(key = "cunweex/main")
	public void toWeexMain(RouteRequest message,RouteResult result){
		// A request with no uri or no context is logged and dropped, and result is left untouched.
		if (message == null || message.uri == null || message.context == null) {
			CunLogger.error("CunWeexAction", "message or uri == null");
			return;
		}
		Uri weexUri = UrlParser.resolveWeexUri(message.uri);
		if (weexUri != null) {
			// 跳转weex页面
			Intent intent = new Intent(message.context, CunWeexMainActivity.class);
			intent.setData(weexUri);
			if (message.params.containsKey("__contextKey")) {
				intent.putExtra("__contextKey", message.params.get("__contextKey"));
			}

			// Starting an activity from a non-Activity context, such as the application, needs
			// FLAG_ACTIVITY_NEW_TASK.
			if (!(message.context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			message.context.startActivity(intent);
		} else {
			CunLogger.debug("CunWeexAction","is not weex,url = " + message.uri.toString());
			UrlBuilder builder = new UrlBuilder();
			// A URI that does not resolve to Weex is wrapped in a URL whose scheme is the app
			// code, whose host is webview and whose url parameter holds the original URI.
			builder.setScheme(RuntimeConfig.getAppCode()).setHost("webview").addParam("url",message.uri.toString());
			BundlePlatform.openBundle(message.context, builder.build());
		}
	}
	
	@Keep
	public void enableDebug(RouteRequest message,RouteResult result){
		// Removes a from=qrcode suffix that can arrive inside the parameter value, leaving only
		// the address.
		String ipPort = message.uri.getQueryParameter("_wx_devtool").replace("&from=qrcode", "");
		i.s = true;
		i.t = ipPort;
		WXSDKEngine.reload();
	}
	
}
