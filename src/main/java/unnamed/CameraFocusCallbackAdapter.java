/*
 * Surface callback that, when the preview surface is created and the controller already holds a
 * camera, attaches the preview and then reapplies the camera parameters. It ignores surface
 * destruction.
 */
package unnamed;

class CameraFocusCallbackAdapter implements com.alibaba.triver.embed.camera.base.PreviewImpl.SurfaceCallback {
    final CameraController controller;

    CameraFocusCallbackAdapter(CameraController controller) {
        this.controller = controller;
    }

    @Override // com.alibaba.triver.embed.camera.base.PreviewImpl.SurfaceCallback
    public void onSurfaceCreated() {
        if (this.controller.camera != null) {
            this.controller.setUpPreview();
            this.controller.adjustCameraParameters();
        }
    }

    @Override // com.alibaba.triver.embed.camera.base.PreviewImpl.SurfaceCallback
    public void onSurfaceDestroyed() {
    }
}
