/*
 * Contract for driving a scan screen: start it with a view and activity, enable, stop or resume
 * scanning, and route scanned or typed codes.
 */
package com.taobao.cun.service.qrcode.internal;

import android.app.Activity;

import com.taobao.ma.common.result.MaType;

public interface QrCodeController {

    void start2(ScanView processor, Activity activity);

    void setScanEnabled(boolean scanEnabled);

    void stop();

    void resume();

    void handleContent(String content);

    void handleScanResult(String queryCode, MaType type);

    void handleTypedResult(String queryCode, MaType type);
}
