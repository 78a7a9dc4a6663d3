/*
 * Gives a preview buffer from CameraPreviewHost back to its camera. It acts only when preview is
 * started, a camera and a buffer exist, and callback buffers are enabled, and it passes any
 * exception to t.a.
 */
package unnamed;

import com.alipay.mobile.bqcscanservice.t;

class PreviewBufferTask implements Runnable {

    final CameraPreviewHost previewer;

    PreviewBufferTask(CameraPreviewHost previewer) {
        this.previewer = previewer;
    }

    @Override
    public void run() {
        try {
            byte[] buf = this.previewer.getPreviewBuffer();
            if (!(this.previewer.previewStarted && this.previewer.camera != null && buf != null && this.previewer.callbackBufferEnabled)) {
                return;
            }
            // Camera.addCallbackBuffer queues the array for a later preview frame.
            this.previewer.camera.addCallbackBuffer(buf);
        } catch (Exception e) {
            t.a("BQCScanController", "Add Preview Buffer Error", e);
        }
    }
}
