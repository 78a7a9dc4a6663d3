package com.taobao.cun.bundle.foundation.media.processor;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Set by the media bundle's "qrcode_processor" param: handles a code read from a photo. Returns
 * false when it does not take the code.
 */
public interface IQrCodeProcessor {
    /**
     * Gets a non-null code; true means it was handled here.
     */
    boolean processQrCode(@NonNull Context context, @NonNull String qrCode);
}
