/*
 * When run, invokes the given JS callback with a null argument, or does nothing if no callback was
 * given.
 */
package com.taobao.cun.bundle.foundation.cunweex.module;

import com.taobao.weex.bridge.JSCallback;

public class InvokeCallbackRunnable implements Runnable {

	public final CunPermissionModule module;
	public final JSCallback callback;

	public InvokeCallbackRunnable(CunPermissionModule module, JSCallback callback) {
		this.module = module;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		if(callback != null){
            callback.invoke(null);
        }
	}

}
