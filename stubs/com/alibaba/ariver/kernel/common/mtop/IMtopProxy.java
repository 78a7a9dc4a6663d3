// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.mtop.IMtopProxy); only what the app calls.
package com.alibaba.ariver.kernel.common.mtop;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public interface IMtopProxy extends com.alibaba.ariver.kernel.common.Proxiable {
    void onError(int i, MtopResponse mtopResponse, Object o);

    void onResult(SendMtopResponse response);

    void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o);

    void onSystemError(int i, MtopResponse mtopResponse, Object o);

    void requestAsync(SendMtopParams params, IMtopProxy.Callback callback);

    void requestInnerAsync(SendMtopParams params, Callback callback);

    SendMtopResponse requestInnerSync(SendMtopParams params);

    SendMtopResponse requestSync(SendMtopParams params);

    /** The answer of an asynchronous request. */
    interface Callback {
        void onResult(SendMtopResponse response);
    }
}
