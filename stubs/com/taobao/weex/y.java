// Stands in for the Weex engine's SDK manager (obfuscated com.taobao.weex.y): d() is the single
// instance, a(instanceId, ref, type, data, domChanges) fires a component's event to the page. It keeps
// the events fired.
package com.taobao.weex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class y {
    private static final y INSTANCE = new y();
    private final List<Object[]> firedEvents = new ArrayList<Object[]>();

    public static y d() {
        return INSTANCE;
    }

    public void a(String instanceId, String ref, String type, Map<String, Object> data, Map<String, Object> domChanges) {
        firedEvents.add(new Object[]{instanceId, ref, type, data, domChanges});
    }

    public List<Object[]> getFiredEvents() {
        return firedEvents;
    }
}
