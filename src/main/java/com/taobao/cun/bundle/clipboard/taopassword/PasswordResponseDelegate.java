/*
 * Passes network success and failure callbacks on to the listener given to the constructor, which
 * is read back through getReferent. Each callback returns without doing anything when getReferent
 * yields null. onResult does nothing with its task.
 */
package com.taobao.cun.bundle.clipboard.taopassword;

import com.taobao.cun.bundle.foundation.network.NetworkTask;

import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.bundle.foundation.network.WeakRefHolder;

import unnamed.MtopResponseCallback;

public class PasswordResponseDelegate extends WeakRefHolder<PasswordResponseListener> implements MtopResponseCallback {

	public PasswordResponseDelegate(PasswordResponseListener target) {
		super(target);
	}

	@Override
	public void onFailure(int requestId, ResponseMessage responseMessage) {
		PasswordResponseListener listener = getReferent();
		if (listener == null) {
			return;
		}
		listener.onFailure(requestId, responseMessage);
	}

	@Override
	public void onResult(int requestId, NetworkTask networkTask) {

	}

	@Override
	public void onSuccess(int requestId, @NonNull Object data, Object... args) {
		PasswordResponseListener listener = getReferent();
		if (listener == null) {
			return;
		}
		// Only requestId and data are passed on; any extra args given to onSuccess are dropped.
		listener.onSuccess(requestId, data);
	}

}
