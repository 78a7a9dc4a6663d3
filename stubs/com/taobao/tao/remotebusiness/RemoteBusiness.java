// Stand-in for the MTOP gateway SDK's business-call builder (over the MtopBuilder stand-in).
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopBuilder;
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
}
