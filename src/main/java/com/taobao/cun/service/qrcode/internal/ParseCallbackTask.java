/*
 * Wraps a QrCodeHandler.ParseCallback as a Runnable, which ParseCallback.onResult starts on a new
 * thread.
 */
package com.taobao.cun.service.qrcode.internal;

public class ParseCallbackTask implements Runnable {

    public final QrCodeHandler.ParseCallback callback;

    public ParseCallbackTask(QrCodeHandler.ParseCallback c) {
        callback = c;
    }

    @Override
    public void run() {
    }
}
