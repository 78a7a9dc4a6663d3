// Stand-in for the Weex engine's JSCallback: a page's script function handed to a native method.
package com.taobao.weex.bridge;

public interface JSCallback {

    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
