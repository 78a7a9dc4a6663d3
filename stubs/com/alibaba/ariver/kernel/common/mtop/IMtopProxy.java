// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.mtop.IMtopProxy): the host's
// MTOP gateway call for pages (sync, async, and the inner form over the host's network proxy).
package com.alibaba.ariver.kernel.common.mtop;

public interface IMtopProxy extends com.alibaba.ariver.kernel.common.Proxiable {
    SendMtopResponse requestSync(SendMtopParams params);

    void requestAsync(SendMtopParams params, Callback callback);

    SendMtopResponse requestInnerSync(SendMtopParams params);

    void requestInnerAsync(SendMtopParams params, Callback callback);

    /** Hears the answer of one call. */
    interface Callback {
        void onResult(SendMtopResponse response);
    }
}
