/*
 * A contract for receiving a typed result, header pairs and the executing NetworkTask.
 */
package com.taobao.cun.bundle.foundation.network;

public interface WorkApiCallback<T>{

    void setResult(T result);

    void setHeader(String key,String value);

    void setExecutor(NetworkTask executor);
}
