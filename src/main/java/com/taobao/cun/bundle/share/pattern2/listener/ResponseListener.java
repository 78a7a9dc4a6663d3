/*
 * Callback contract for successful requests, getting either a ResponseMessage or a plain data
 * object.
 */
package com.taobao.cun.bundle.share.pattern2.listener;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;

public interface ResponseListener {
    void onSuccess(int requestType, ResponseMessage response);

    void onSuccessData(int requestType, Object response);
}
