package com.taobao.cun.bundle.qrcode;

/**
 * Sees a scanned text; returning true means it took the text.
 */
public interface QrCodeHandler {
    /**
     * False lets the text go on to other handling.
     */
    boolean handle(String content);
}
