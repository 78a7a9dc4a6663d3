// Stand-in for the umbrella monitor's tracker: it keeps each failure it is sent
// ("feature module version pageId errorCode errorMessage").
package com.alibaba.android.umbrella.trace;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UmbrellaTracker {
    public static final List<String> FAILURES = new ArrayList<String>();

    public static void commitFailureStability(String feature, String module, String version, String pageId,
                                              String childBiz, Map<String, String> args, String errorCode,
                                              String errorMessage) {
        FAILURES.add(feature + " " + module + " " + version + " " + pageId + " " + errorCode + " " + errorMessage);
    }
}
