// Stand-in for the scan SDK's camera thread: only its callback type, which CameraManager calls.
package com.taobao.taobao.scan.camera;

public class CameraThread {
    public interface CameraCallback {
        void onCameraOpened(int previewWidth, int previewHeight);

        void onCameraError();

        void onCameraReleased();
    }
}
