/*
 * Callbacks for watched data: onWatch takes a map, while onCatch and onListener return string
 * maps.
 */
package unnamed;

import java.util.Map;

public interface WatchListener {
    public void onWatch(Map<String, Object> data);
    public Map<String, String> onCatch();
    public Map<String, String> onListener(Map<String, Object> data);
}
