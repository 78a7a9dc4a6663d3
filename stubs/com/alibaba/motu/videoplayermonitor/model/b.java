// Stand-in for the video player monitor's measure model (com.alibaba.motu.videoplayermonitor.model.b,
// obfuscated name): keeps the measures a subclass puts in its map.
package com.alibaba.motu.videoplayermonitor.model;

import java.util.HashMap;
import java.util.Map;

public class b {
    private final Map<String, Double> measures = new HashMap<String, Double>();

    /** The measures, by name. */
    public Map<String, Double> b() {
        return measures;
    }
}
