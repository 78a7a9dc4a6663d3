/*
 * Builds smooth-switch counts, successes and totals, as a fresh map keyed by MonitorConstants
 * names, with optional extra measures merged in.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class SmoothSwitchMeasures {

    /*切片切换起播成功数*/
    public double smoothSwitchSuccess;

    /*切片切换总次数*/
    public double smoothSwitchCounts;

    /* 扩展度量 */
    public Map<String, Double> extraMeasures = null;
    public Map<String, Double> getMeasures(){
        Map<String, Double> map = new HashMap<>();
        map.put(MonitorConstants.SMOOTH_SWITCH_SUCCESS, smoothSwitchSuccess);
        map.put(MonitorConstants.SMOOTH_SWITCH_COUNTS, smoothSwitchCounts);

        // Extras go in last, so a matching key replaces either count; null or empty adds nothing.
        if (extraMeasures != null && extraMeasures.size() > 0) {
            map.putAll(extraMeasures);
        }

        return map;
    }
}
