/*
 * Posted by QrCodeHandler.handleContent with a 500 ms delay, it posts a ChangeQrcodeStatusMessage
 * carrying true through BundlePlatform.
 */
package com.taobao.cun.service.qrcode.internal;

import com.taobao.cun.service.qrcode.message.ChangeQrcodeStatusMessage;

import unnamed.BundlePlatform;

public class StatusResetTask implements Runnable {

    public final QrCodeHandler owner;

    public StatusResetTask(QrCodeHandler handler) {
        owner = handler;
    }

    @Override
    public void run() {
        BundlePlatform.postEvent(new ChangeQrcodeStatusMessage(true));
    }
}
