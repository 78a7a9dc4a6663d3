// Stand-in for the mini-program kernel (com.alibaba.ariver.v8worker.extension.V8SendMessageErrorPoint); only what the app calls.
package com.alibaba.ariver.v8worker.extension;

public interface V8SendMessageErrorPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    void onSendMessageException(String appId, Throwable throwable);
}
