/*
 * IWXHttpAdapter bound through HttpAdapterBinding; its sendRequest returns at once without reading
 * the request or calling the listener.
 */
package org.solmera.plugin.example;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;

import unnamed.HttpAdapterBinding;

@HttpAdapterBinding(adapter = IWXHttpAdapter.class)
public class DefaultHttpAdapter implements IWXHttpAdapter {
    @Override
    public void sendRequest(WXRequest wxRequest, OnHttpListener onHttpListener) {
        // do nothing
    }
}
