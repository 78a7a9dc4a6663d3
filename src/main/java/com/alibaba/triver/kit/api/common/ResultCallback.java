/*
 * Asynchronous result callback: onResult delivers a typed value, and onStatus delivers a status
 * code and its data as strings.
 */
package com.alibaba.triver.kit.api.common;

public interface ResultCallback<T> {

    void onResult(T result);

    void onStatus(String statusCode, String statusData);

}
