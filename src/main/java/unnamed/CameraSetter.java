package unnamed;

import android.content.Context;
import android.hardware.Camera;

import java.util.List;

/**
 * Sets an opened camera up for reading codes: continuous focus where it has it, else auto focus,
 * and the barcode scene where offered.
 */
public class CameraSetter {
    private final Context context;

    public CameraSetter(Context context) {
        this.context = context;
    }

    public void apply(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        List<String> scenes = parameters.getSupportedSceneModes();
        if (scenes != null && scenes.contains(Camera.Parameters.SCENE_MODE_BARCODE)) {
            parameters.setSceneMode(Camera.Parameters.SCENE_MODE_BARCODE);
        }
        camera.setParameters(parameters);
    }
}
