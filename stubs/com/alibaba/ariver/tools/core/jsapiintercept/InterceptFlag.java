// Stand-in for the remote-debug tool's interceptor flags (com.alibaba.ariver.tools.core.jsapiintercept.InterceptFlag):
// one bit per interceptor that handled a JS API answer, so a runner can OR them together.
package com.alibaba.ariver.tools.core.jsapiintercept;

public enum InterceptFlag {
    NOTHING(0), HANDLE_BY_INJECT_TEST(1), HANDLE_BY_JSAPI_MOCK(1 << 1), HANDLE_BY_JSAPI_DELAY(1 << 2);

    private final int flag;

    InterceptFlag(int flag) {
        this.flag = flag;
    }

    public int getFlagInt() {
        return flag;
    }
}
