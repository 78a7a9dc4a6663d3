// Stand-in for the video player monitor's dimension model (com.alibaba.motu.videoplayermonitor.model.c,
// obfuscated name): keeps the dimensions a subclass puts in its map.
package com.alibaba.motu.videoplayermonitor.model;

import java.util.HashMap;
import java.util.Map;

public class c {
    private final Map<String, String> dimensions = new HashMap<String, String>();

    /** The dimensions, by name. */
    public Map<String, String> c() {
        return dimensions;
    }
}
