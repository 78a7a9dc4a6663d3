// Stand-in for the JS engine's native function without a result (com.alipay.mobile.jsengine.v8.JavaVoidCallback):
// the engine calls it when the script calls the function it is registered under.
package com.alipay.mobile.jsengine.v8;

public interface JavaVoidCallback {
    void invoke(V8Object receiver, V8Array parameters);
}
