/*
 * Turns each FocusNotifier focus notification into a focus call on the preview it was built with,
 * unless a replacement in $ipChange takes the call.
 */
package com.alibaba.cun.profile.idcardcamera.camera;

public class CameraPreviewListener implements FocusNotifier.PreviewListener {
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    public final CameraPreview preview;

    public CameraPreviewListener(CameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onFocus() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            preview.focus();
        }
    }
}
