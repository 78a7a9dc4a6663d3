/*
 * Bridges MTOP callbacks to a ResponseListener held by WeakRefHolder, so an outcome is forwarded
 * only while getReferent still returns the listener.
 */
package com.taobao.cun.bundle.share.pattern2.shorturl;

import unnamed.MtopResponseCallback;

import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.bundle.foundation.network.WeakRefHolder;
import com.taobao.cun.bundle.share.pattern2.listener.ResponseListener;

public class ShortUrlResponseAdapter extends WeakRefHolder<ResponseListener> implements MtopResponseCallback {

    public ShortUrlResponseAdapter(ResponseListener referent) {
        super(referent);
    }

    @Override
    public void onResult(int requestType, com.taobao.cun.bundle.foundation.network.NetworkTask task) {

    }

    @Override
    public void onFailure(int requestType, ResponseMessage response) {
        ResponseListener referent = getReferent();
        if(referent == null) {
            return;
        }
        referent.onSuccess(requestType, response);
    }

    @Override
    public void onSuccess(int requestType, @NonNull Object response, Object... others) {
        ResponseListener referent = getReferent();
        if(referent == null) {
            return;
        }
        referent.onSuccessData(requestType, response);
    }
}
