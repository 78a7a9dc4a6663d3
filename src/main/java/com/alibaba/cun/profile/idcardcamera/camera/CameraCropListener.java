/*
 * Forwards a crop result to the CameraActivity. When no bitmap comes back, it shows the crop_fail
 * toast and finishes the activity, then still passes the bitmap, null included, to onCropResult.
 */
package com.alibaba.cun.profile.idcardcamera.camera;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.alibaba.cun.profile.idcardcamera.cropper.OnCropListener;

public class CameraCropListener implements OnCropListener {
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    public final CameraActivity activity;

    public CameraCropListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropped(Bitmap bmp) {
        // If a replacement is installed in $ipChange, the call goes to it with this and bmp, and
        // the body below is skipped.
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bmp});
            return;
        }
        if (bmp == null) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(com.alibaba.cun.profile.R.string.crop_fail),
                    Toast.LENGTH_SHORT).show();
            activity.finish();
        }
        activity.onCropResult(bmp);
    }
}
