package unnamed;

import com.alibaba.triver.embed.camera.base.CameraController;

/**
 * The camera view's callbacks as the ai-camera embed names them: the same as CameraController's.
 */
public interface CameraCallbacks {

    interface PictureCallback extends CameraController.PictureCallback {
    }

    interface FrameCallback extends CameraController.FrameCallback {
    }
}
