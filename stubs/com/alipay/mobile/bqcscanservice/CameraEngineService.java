// Stand-in for the Alipay scan service's camera engine (com.alipay.mobile.bqcscanservice.CameraEngineService):
// only the callback type a scan engine's result callback extends.
package com.alipay.mobile.bqcscanservice;

public interface CameraEngineService {
    interface ResultCallback {
    }
}
