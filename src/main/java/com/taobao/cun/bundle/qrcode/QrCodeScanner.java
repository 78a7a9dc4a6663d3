package com.taobao.cun.bundle.qrcode;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The scan service of the qrcode bundle: decodes a picture, handles a code as if it was scanned, and
 * keeps the filters that may take a scanned text before the default handling.
 */
public interface QrCodeScanner {
    String decodeQrCode(Bitmap bitmap);

    void init(Context context, String rawUrl);

    /**
     * Filters see scanned text before the default handling. Unregister with the same instance that
     * was registered.
     */
    void registerCallback(ScanResultFilter listener);

    void unregisterCallback(ScanResultFilter listener);
}
