package com.taobao.cun.bundle.foundation.media.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Markers of the media bundle's bitmap checks.
 */
public final class BitmapCodecUtils {

    /**
     * The class only holds the annotation; it has no instances.
     */
    private BitmapCodecUtils() {
    }

    /**
     * An int result: fits, too large, or error (see PhotoBitmapUtils.STATUS_*).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BoolResultType {
    }
}
