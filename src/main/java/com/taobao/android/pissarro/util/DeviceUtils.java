package com.taobao.android.pissarro.util;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.taobao.android.pissarro.PissarroManager;

/**
 * What kind of device the picker runs on.
 */
public class DeviceUtils {

    /** A tablet: the screen's size class is large or above. */
    public static boolean isTablet() {
        // This reads the system resources, so it reflects the device screen rather than an app's
        // resource configuration.
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Large and xlarge screens pass; small and normal screens do not.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A tap in the single-pick gallery opens the crop screen. */
    public static boolean isCropEnabled() {
        // The value is read from the current pick's config on each call, so it follows the last
        // config that ServiceImpl kept.
        return PissarroManager.getInstance().getPickerConfig().isClipEnabled();
    }

    /** A tap in the single-pick gallery opens the editor. */
    public static boolean isEditEnabled() {
        return PissarroManager.getInstance().getPickerConfig().isEditEnabled();
    }

    /** The editor's renderer runs here (its GPU renderer is a plain one that runs everywhere). */
    public static boolean isEditSupported() {
        return true;
    }

    /** No device forces the editor's entry on against the config. */
    public static boolean isEditForced() {
        return false;
    }
}
