/*
 * Holds a semicolon-delimited camera configuration string set through setConfigStr, and reads
 * tokens from it to pick a focus mode and to decide whether focus and metering areas go onto
 * Camera.Parameters. Both readers return early while the string is null or empty, so setConfigStr
 * has to run before either is useful. Each token is matched with a semicolon on both sides, so a
 * string like ";auto;" is recognised but a bare "auto" is not.
 */
package unnamed;

import android.hardware.Camera;
import android.text.TextUtils;

import com.alipay.mobile.bqcscanservice.t;

public class CameraParamConfig {
    private static final String TAG = "CameraParamConfigUtils";
    private static String configStr = null;
    public static boolean isContinuousAutofocus;
    public static boolean isMeteringSet;
    public static final String CONTINUOUS_AUTOFOCUS_MODE = "continous_and_autofocus";

    public static void setConfigStr(String str) {
        configStr = str;
    }

    public static String getFocusMode() {
        if (TextUtils.isEmpty(configStr)) {
            t.b(TAG, "cameraParamConfigStr is null, return");
            return null;
        }
        // Cleared on every call that gets past the empty check, so the flag reflects only the
        // latest non-empty configuration; an empty string leaves the previous value in place.
        isContinuousAutofocus = false;
        // Checks run in priority order: the combined token first, then continuous-picture,
        // continuous-video and auto. For example, ";auto;continuous-video;" yields
        // "continuous-video", and a string with none of these tokens yields null.
        if (configStr.contains(";continous_and_autofocus;")) {
            isContinuousAutofocus = true;
            if (CameraFocusHelper.isContinuousVideoPreferred()) {
                t.b(TAG, "FOCUS_MODE_CONTINUOUS_VIDEO");
                return "continuous-video";
            }
            t.b(TAG, "FOCUS_MODE_CONTINUOUS_PICTURE");
            return "continuous-picture";
        } else if (configStr.contains(";continuous-picture;")) {
            return "continuous-picture";
        } else {
            if (configStr.contains(";continuous-video;")) {
                return "continuous-video";
            }
            if (configStr.contains(";auto;")) {
                return "auto";
            }
            return null;
        }
    }

    public static void applyToParameters(Camera.Parameters params) {
        if (params == null) {
            t.b(TAG, "params is null, return");
            return;
        } else if (TextUtils.isEmpty(configStr)) {
            t.b(TAG, "cameraParamConfigStr is null, return");
            return;
        } else {
            // Focus areas and metering areas are applied independently, so one, both or neither
            // may run.
            if (configStr.contains(";focus-areas;")) {
                t.b(TAG, " Config setFocusArea is called");
                CameraFocusHelper.setFocusArea(params);
            }
            if (configStr.contains(";metering-areas;")) {
                t.b(TAG, " Config setMetering is called");
                CameraFocusHelper.setMetering(params);
            }
            return;
        }
    }
}
