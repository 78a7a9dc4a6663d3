/*
 * Abstract Runnable base that holds one preview frame with its camera, preview size and rotation
 * for a subclass's run. setFrame stores all four; clearFrame drops only the frame data and the
 * camera and ignores its argument.
 */
package unnamed;

import android.hardware.Camera;

public abstract class PreviewFrameHolder<T> implements Runnable {
    protected byte[] frameData;
    protected Camera camera;
    protected Camera.Size previewSize;
    protected int rotation;

    public void setFrame(byte[] frame, Camera camera, Camera.Size previewSize, int rotation) {
        this.frameData = frame;
        this.camera = camera;
        this.previewSize = previewSize;
        this.rotation = rotation;
    }

    protected void clearFrame(T decodeBundle) {
        this.frameData = null;
        this.camera = null;
    }

    protected void onIdle() {
    }
}
