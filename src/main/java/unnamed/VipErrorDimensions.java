/*
 * Merges the maps from the inherited c() and b() into one dimension map, then adds e and f under
 * the VIP error keys when they are set.
 */
package unnamed;

import java.util.Map;

public class VipErrorDimensions extends com.alibaba.motu.videoplayermonitor.model.a {

    public Map<String, String> getDimensions() {
        Map<String, String> dimens = c();
        Map<String, String> dimensions = b();

        if (dimensions != null) {
            dimens.putAll(dimensions);
        }

        // These puts come after the merge, so they replace any same-named key from b().
        if (e != null) {
            dimens.put(MonitorConstants.VIP_ERROR_CODE, e);
        }

        if (f != null) {
            dimens.put(MonitorConstants.VIP_ERROR_MSG, f);
        }

        return dimens;
    }
}
