/*
 * Callback contract for failed requests, with each call tagged by the caller's request type code.
 */
package com.taobao.cun.bundle.share.pattern2.listener;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;

public interface ErrorListener {
    void onFailure(int requestType, ResponseMessage response);

    void onFailureData(int requestType, Object response);
}
