/*
 * Handles a failed image operation by logging the Throwable's message and passing it to the JS
 * callback inside a CunWeexImageUtil.Result with no path.
 */
package com.taobao.cun.bundle.foundation.cunweex.module;

import com.taobao.cun.util.CunLogger;
import com.taobao.weex.bridge.JSCallback;

import unnamed.ValueConsumer;

public class ImageErrorConsumer implements ValueConsumer {

	public final CunWeexImageUtil util;
	public final JSCallback callback;

	public ImageErrorConsumer(CunWeexImageUtil util, JSCallback callback) {
		this.util = util;
		this.callback = callback;
	}
	
	@Override
	public void accept(Object t) throws Exception {
		// The cast throws ClassCastException if anything other than a Throwable is passed in.
		handleError((Throwable) t);
	}
	public void handleError(Throwable t) throws Exception {
		CunLogger.debug("Exception", t.getMessage());
		callback.invoke(new CunWeexImageUtil.Result(t.getMessage(), null));
	}

}
