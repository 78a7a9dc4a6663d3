/*
 * Relays three client events to the wrapped callback: parsed results, error headers and the
 * created task. A null callback turns every event into a no-op.
 */
package com.taobao.cun.bundle.foundation.network;

import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.network.bean.MtopMobileserverCuntaoserviceWorkResponse;

import unnamed.AbstractApiCallback;
import unnamed.WorkResult;

/**
 * Adapts network client events to a WorkApiCallback: successful responses still go through the
 * status check before reaching it.
 */
public final class WorkResponseCallback extends AbstractApiCallback {

    public final WorkApiCallback callback;

    public WorkResponseCallback(WorkApiCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onSuccess(int flag, @NonNull Object object, Object... args) {
        if (callback != null) {
            // The cast relies on the request having been sent with the work response class, as
            // sendWorkRequest does.
            MtopMobileserverCuntaoserviceWorkResponse response = (MtopMobileserverCuntaoserviceWorkResponse)object;
            WorkResult result = CuntaoWorkHelper.toResult(response);
            // A failed check has already set the header, so returning here means each response
            // gives either setHeader or setResult, never both.
            if (!CuntaoWorkHelper.checkResponse(result, callback)) {
                return ;
            }
            callback.setResult(result);
        }
    }

    @Override
    public void onError(int flag, ResponseMessage ret) {
        if (callback != null) {
            // Transport errors use the same header slots as status errors, so the callback
            // receives both kinds the same way.
            callback.setHeader(ret.getRetCode(), ret.getRetMsg());
        }
    }

    @Override
    public void onTaskCreated(int flag, NetworkTask task) {
        if (callback != null) {
            // Hands the created task to the callback as soon as the client reports it.
            callback.setExecutor(task);
        }
    }
}
