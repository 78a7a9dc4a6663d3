/*
 * Handles a successful image save by passing the saved file path to the JS callback as a
 * CunWeexImageUtil.Result with the message "success".
 */
package com.taobao.cun.bundle.foundation.cunweex.module;

import com.taobao.weex.bridge.JSCallback;

import unnamed.ValueConsumer;

public class ImageResultConsumer implements ValueConsumer {

	public final CunWeexImageUtil util;
	public final JSCallback callback;

	public ImageResultConsumer(CunWeexImageUtil util, JSCallback callback) {
		this.util = util;
		this.callback = callback;
	}
	
	@Override
	public void accept(Object t) throws Exception {
		// Expects a String path, such as the one BitmapSaver emits; any other type fails the cast.
		handleResult((String) t);
	}
	public void handleResult(String savePath) throws Exception {
		callback.invoke(new CunWeexImageUtil.Result("success", savePath));
	}

}
