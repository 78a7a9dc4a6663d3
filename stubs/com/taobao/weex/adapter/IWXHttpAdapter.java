// Stand-in for the Weex engine's IWXHttpAdapter: the host's HTTP adapter that fetches page bundles.
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.util.List;
import java.util.Map;

public interface IWXHttpAdapter {

    void sendRequest(WXRequest request, OnHttpListener listener);

    interface OnHttpListener {
        void onHttpStart();

        void onHttpUploadProgress(int uploadProgress);

        void onHeadersReceived(int statusCode, Map<String, List<String>> headers);

        void onHttpResponseProgress(int loadedLength);

        void onHttpFinish(WXResponse response);
    }
}
