/*
 * Maps the mode field of a JSON object to an int, ignoring case: camera gives 1, photo gives 2,
 * and anything else, including a null or empty object, a missing key or an empty value, gives 0.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public final class CaptureModeParser {
    public static transient volatile IpChange $ipChange;

    private CaptureModeParser() {
        throw new IllegalStateException("shouldn't init instance");
    }

    public static int getCaptureMode(@Nullable final JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)I", new Object[]{data})).intValue();
        }
        if (data == null || data.size() == 0) {
            return 0;
        }
        String mode = data.getString("mode");
        if (TextUtils.isEmpty(mode)) {
            return 0;
        }
        // Lower-casing first lets values such as CAMERA or Photo match.
        mode = mode.toLowerCase();
        if ("camera".equals(mode)) {
            return 1;
        }
        if ("photo".equals(mode)) {
            return 2;
        }
        return 0;
    }
}
