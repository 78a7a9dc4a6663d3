/*
 * Reports whether the device's manufacturer, or failing that its brand, equals the given name
 * after trimming and ignoring case; a null field never matches.
 */
package com.taobao.cun.util;

import android.os.Build;

public class DeviceUtils {
    public static boolean matchesManufacturerOrBrand(String facturerName) {
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null && manufacturer.trim().equalsIgnoreCase(facturerName)) {
            return true;
        }
        return brand != null && brand.trim().equalsIgnoreCase(facturerName);
    }

}
