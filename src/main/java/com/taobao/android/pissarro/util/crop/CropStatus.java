/*
 * Keeps one static flag shared by all callers in the process; it reads false until setConfirmed is
 * first called.
 */
package com.taobao.android.pissarro.util.crop;

/**
 * Whether the last crop was confirmed.
 */
public class CropStatus {
    private static boolean sConfirmed;

    public static void setConfirmed(boolean confirmed) {
        sConfirmed = confirmed;
    }

    public static boolean isConfirmed() {
        return sConfirmed;
    }
}
