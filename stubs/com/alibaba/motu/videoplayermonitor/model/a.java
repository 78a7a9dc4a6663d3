// Stand-in for the video player monitor's error dimension model (com.alibaba.motu.videoplayermonitor.model.a,
// obfuscated name): the common dimensions, the error's extra dimensions, its code (e) and message (f).
package com.alibaba.motu.videoplayermonitor.model;

import java.util.HashMap;
import java.util.Map;

public class a extends c {
    public String e;
    public String f;
    private final Map<String, String> errorDimensions = new HashMap<String, String>();

    /** The error's extra dimensions. */
    public Map<String, String> b() {
        return errorDimensions;
    }
}
