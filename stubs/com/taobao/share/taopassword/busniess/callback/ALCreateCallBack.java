// Stand-in for the share-password SDK's creation callback (com.taobao.share.taopassword.busniess.callback.ALCreateCallBack).
package com.taobao.share.taopassword.busniess.callback;

public interface ALCreateCallBack {
    void onSuccess(Object result);

    void onFail(String errorCode, String errorMessage);
}
