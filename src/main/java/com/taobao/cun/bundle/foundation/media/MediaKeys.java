/*
 * Non-instantiable holder whose nested Defaults class keeps public, mutable static strings that
 * any caller can read or reassign.
 */
package com.taobao.cun.bundle.foundation.media;

public final class MediaKeys {

    private MediaKeys() {
        throw new IllegalStateException("should init instance!");
    }

    public static class Defaults {
        public static String photoId = "";
        public static String photoScheme = "";
        public static String photoSize = "";
        public static String resultType = "";
    }
}
