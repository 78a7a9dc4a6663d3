/*
 * Receives a PeipeiConfig with its cache origin, or an error message.
 */
package com.taobao.cun.bundle.foundation.configcenter;

public interface ConfigFetchCallback {

    void onResult(PeipeiConfig result, boolean fromCache);

    void onError(String message);
}
