// Stand-in for the mini-program kernel (com.alibaba.ariver.v8worker.V8Proxy); only what the app calls.
package com.alibaba.ariver.v8worker;

import com.alipay.mobile.jsengine.Delegate;

public interface V8Proxy extends com.alibaba.ariver.kernel.common.Proxiable {
    Delegate generateDelegate();

    byte[] getMultiWorkerJS();

    byte[] getV8JS();
}
