// Stand-in for the MTOP gateway SDK's business-call builder used by the network bundle and the
// mini-program container. The call goes to the business-server stand-in (MtopAnswers); an async
// call answers its listener at once.
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ErrorConstant;
import mtopsdk.mtop.util.MtopConvert;

public class MtopBusiness extends RemoteBusiness {
    public final MtopNetworkProp mtopProp = new MtopNetworkProp();
    private IRemoteBaseListener listener;

    protected MtopBusiness(MtopRequest request, String ttid) {
        super(request, ttid);
    }

    public static MtopBusiness build(MtopRequest request, String ttid) {
        return new MtopBusiness(request, ttid);
    }

    public static MtopBusiness build(Object inputDo, String ttid) {
        return new MtopBusiness(MtopConvert.inputDoToMtopRequest(inputDo), ttid);
    }

    /**
     * The Mtop instance is ignored here, whereas the SDK binds the call to that instance.
     */
    public static MtopBusiness build(Mtop mtop, MtopRequest request, String ttid) {
        return new MtopBusiness(request, ttid);
    }

    public MtopBusiness registerListener(IRemoteBaseListener listener) {
        this.listener = listener;
        return this;
    }

    /** Sends the call; the listener hears success, a system error or a business error. */
    public void startRequest() {
        MtopResponse response = syncRequest();
        if (listener == null) {
            return;
        }
        if (response.isApiSuccess()) {
            // The outDo passed on success is always null here, even when the response carries
            // data.
            listener.onSuccess(0, response, null, null);
        } else if (ErrorConstant.isSystemError(response.getRetCode())) {
            listener.onSystemError(0, response, null);
        } else {
            listener.onError(0, response, null);
        }
    }

    /**
     * This and the other setters below discard their arguments (addOpenApiParams keeps only the
     * app key), whereas the SDK applies them to the request.
     */
    public MtopBusiness setJsonType(JsonTypeEnum type) {
        return this;
    }

    public MtopBusiness setCustomDomain(String online, String pre, String daily) {
        return this;
    }

    public MtopBusiness setBizId(int bizId) {
        return this;
    }

    public MtopBusiness showLoginUI(boolean show) {
        return this;
    }

    public MtopBusiness setOpenBiz(String openBiz) {
        return this;
    }

    public MtopBusiness addOpenApiParams(String appKey, String accessToken) {
        mtopProp.openAppKey = appKey;
        return this;
    }

    public MtopBusiness setMiniAppKey(String appKey) {
        return this;
    }

    public MtopBusiness setRequestSourceAppKey(String appKey) {
        return this;
    }

    public MtopBusiness setOpenBizData(String data) {
        return this;
    }
}
