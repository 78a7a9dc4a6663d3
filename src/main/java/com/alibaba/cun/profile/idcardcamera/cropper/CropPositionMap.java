/*
 * Maps each CropPosition ordinal to a fixed case number, TOP_LEFT 1 through BOTTOM_RIGHT 4, so a
 * switch on positions does not depend on enum order.
 */
package com.alibaba.cun.profile.idcardcamera.cropper;

public class CropPositionMap {
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    public static final int[] $SwitchMap$com$alibaba$cun$profile$idcardcamera$cropper$CropPosition = new int[CropPosition.values().length];

    static {
        // Each entry has its own try, so a constant missing from CropPosition only leaves its slot
        // 0, which matches no case, and does not stop class loading.
        try {
            $SwitchMap$com$alibaba$cun$profile$idcardcamera$cropper$CropPosition[CropPosition.TOP_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$alibaba$cun$profile$idcardcamera$cropper$CropPosition[CropPosition.TOP_RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$alibaba$cun$profile$idcardcamera$cropper$CropPosition[CropPosition.BOTTOM_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$alibaba$cun$profile$idcardcamera$cropper$CropPosition[CropPosition.BOTTOM_RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }

}
