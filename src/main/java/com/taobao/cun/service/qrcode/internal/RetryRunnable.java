/*
 * Runnable built around a parse callback on retry; its run does nothing, so a retry changes no
 * state.
 */
package com.taobao.cun.service.qrcode.internal;

public class RetryRunnable implements Runnable {
    private final QrCodeHandler2.ParseCallback callback;

    public RetryRunnable(QrCodeHandler2.ParseCallback parseCallback) {
        this.callback = parseCallback;
    }

    @Override
    public void run() {
        // 重试时不做任何处理
    }
}
