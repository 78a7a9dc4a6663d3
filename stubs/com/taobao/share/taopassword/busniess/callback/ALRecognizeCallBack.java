// Stand-in for the share-password SDK's recognition callback (com.taobao.share.taopassword.busniess.callback.ALRecognizeCallBack).
package com.taobao.share.taopassword.busniess.callback;

public interface ALRecognizeCallBack {
    void onSuccess(Object result, Object extra);

    void onFail(String errorCode, String errorMessage);
}
