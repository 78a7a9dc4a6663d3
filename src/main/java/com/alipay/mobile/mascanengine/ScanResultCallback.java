/*
 * Receives decoded ScanResult objects; MaEngineServiceImpl.notifyResult calls onScanResult.
 */
package com.alipay.mobile.mascanengine;

import com.alipay.mobile.bqcscanservice.CameraEngineService;

/**
 * @Description:二维码扫描结果回调
 */
public interface ScanResultCallback extends CameraEngineService.ResultCallback {

    void onScanResult(ScanResult scanResult);

}
