package com.taobao.cun.bundle.qrcode;

/**
 * Sees a scanned text first; returning true takes it, and the scanner handles it no further.
 */
public interface ScanResultFilter {
    /**
     * False passes the text on.
     */
    boolean accept(String content);
}
