/*
 * Returns the map from the inherited c() with playType added under PLAY_TYPE_KEY, leaving that key
 * out when playType is null.
 */
package unnamed;

import java.util.Map;

public class PlayTypeDimensions extends com.alibaba.motu.videoplayermonitor.model.c {
    public String playType;
    public Map<String, String> getDimensions() {
        Map<String, String> map = c();
        if (playType != null){
            map.put(MonitorConstants.PLAY_TYPE_KEY, playType);
        }
        return map;
    }
}
