/*
 * Builds slice counts as a fresh map keyed by MonitorConstants names, with optional extra measures
 * merged in.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class SliceMeasures {
    /*流畅切片个数*/
    public double playFluentSlices;
    /*总的切片个数*/
    public double playSlices;
    /* 扩展度量 */
    public Map<String, Double> extraMeasures = null;
    public Map<String, Double> getMeasures(){
        Map<String, Double> map = new HashMap<>();
        map.put(MonitorConstants.PLAY_FLUENT_SLICES, playFluentSlices);
        map.put(MonitorConstants.PLAY_SLICES, playSlices);

        // Extras go in last, so an extra named playSlices or playFluentSlices replaces the field
        // value; null or empty adds nothing.
        if (extraMeasures != null && extraMeasures.size() > 0) {
            map.putAll(extraMeasures);
        }

        return map;
    }
}
