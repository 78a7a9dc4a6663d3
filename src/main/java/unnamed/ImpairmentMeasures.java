/*
 * Builds stall measures as a fresh map keyed by MonitorConstants names, with optional extra
 * measures merged in.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ImpairmentMeasures {

    /*卡顿时长*/
    public double impairmentDuration;
    /*每次卡顿间隙时长*/
    public double impairmentInterval;
    /* 扩展度量 */
    public Map<String, Double> extraMeasures = null;
    public Map<String, Double> getMeasures(){
        Map<String, Double> map = new HashMap<>();
        map.put(MonitorConstants.IMPAIRMENT_DURATION, impairmentDuration);
        map.put(MonitorConstants.IMPAIRMENT_INTERVAL, impairmentInterval);

        // Extras are put after the two fixed entries, so an extra key equal to either name
        // replaces that field's value; null or empty adds nothing.
        if (extraMeasures != null && extraMeasures.size() > 0) {
            map.putAll(extraMeasures);
        }

        return map;
    }
}
