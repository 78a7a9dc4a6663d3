// Stand-in for the MTOP gateway SDK's business-call builder (over the MtopBuilder stand-in).
package com.taobao.tao.remotebusiness;

import android.content.Context;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ErrorConstant;
import mtopsdk.mtop.util.MtopConvert;

public class RemoteBusiness extends MtopBuilder {

    protected RemoteBusiness(MtopRequest request, String ttid) {
        super(request, ttid);
    }

    public static RemoteBusiness build(MtopRequest request, String ttid) {
        return new RemoteBusiness(request, ttid);
    }

    public static RemoteBusiness build(Object inputDo, String ttid) {
        return new RemoteBusiness(MtopConvert.inputDoToMtopRequest(inputDo), ttid);
    }

    private MtopListener remoteListener;

    public static RemoteBusiness build(Context context, Object inputDo, String ttid) {
        return build(inputDo, ttid);
    }

    public static RemoteBusiness build(Object inputDo) {
        return build(inputDo, null);
    }

    public RemoteBusiness registeListener(MtopListener listener) {
        this.remoteListener = listener;
        return this;
    }

    public RemoteBusiness addListener(MtopListener listener) {
        return registeListener(listener);
    }

    /**
     * The business id is discarded here, whereas the SDK sets it on the request.
     */
    public RemoteBusiness setBizId(int bizId) {
        return this;
    }

    /** Sends the call; an IRemoteBaseListener hears success (with the answer as outClass), a system error or a business error. */
    public void startRequest(int requestType, Class<?> outClass) {
        MtopResponse response = syncRequest();
        // Only an IRemoteBaseListener is told the result here, and it is told before startRequest
        // returns, whereas the SDK calls back asynchronously.
        if (!(remoteListener instanceof IRemoteBaseListener)) {
            return;
        }
        IRemoteBaseListener listener = (IRemoteBaseListener) remoteListener;
        if (response.isApiSuccess()) {
            BaseOutDo outDo = outClass == null ? null : MtopConvert.jsonToOutputDO(response.getBytedata(), outClass);
            listener.onSuccess(requestType, response, outDo, null);
        } else if (ErrorConstant.isSystemError(response.getRetCode())) {
            listener.onSystemError(requestType, response, null);
        } else {
            listener.onError(requestType, response, null);
        }
    }

    public void startRequest() {
        startRequest(0, null);
    }

    public void startRequest(Class<?> outClass) {
        startRequest(0, outClass);
    }
}
