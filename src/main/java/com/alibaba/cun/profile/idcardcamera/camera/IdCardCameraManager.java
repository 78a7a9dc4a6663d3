/*
 * Static helpers that check camera and flash features through the PackageManager and open the
 * default camera. The last open result is kept in one shared field, so getCamera returns null
 * until open has succeeded.
 */
package com.alibaba.cun.profile.idcardcamera.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class IdCardCameraManager {
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    /**
     * Written only by open; after a failed open it holds null again.
     */
    private static Camera camera;

    public static boolean hasCamera(Context context) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context});
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static Camera open() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Camera) ipChange.ipc$dispatch("a.()Landroid/hardware/Camera;", new Object[0]);
        }
        // Cleared first so a failed open leaves null here, not the previous camera.
        camera = null;
        try {
            // Camera.open with no id picks the first back-facing camera and gives null if none
            // exists; any exception is swallowed, so callers only ever see null.
            camera = Camera.open();
        } catch (Exception e) {
            // ignore
        }
        return camera;
    }

    public static Camera getCamera() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Camera) ipChange.ipc$dispatch("b.()Landroid/hardware/Camera;", new Object[0]);
        }
        return camera;
    }

    public static boolean hasFlash(Context context) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Boolean) ipChange.ipc$dispatch("b.(Landroid/content/Context;)Z", new Object[]{context});
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
