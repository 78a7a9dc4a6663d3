// Stand-in for the MTOP gateway SDK's business-call builder used by the network bundle.
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.MtopConvert;

public class MtopBusiness extends RemoteBusiness {

    protected MtopBusiness(MtopRequest request, String ttid) {
        super(request, ttid);
    }

    public static MtopBusiness build(MtopRequest request, String ttid) {
        return new MtopBusiness(request, ttid);
    }

    public static MtopBusiness build(Object inputDo, String ttid) {
        return new MtopBusiness(MtopConvert.inputDoToMtopRequest(inputDo), ttid);
    }
}
