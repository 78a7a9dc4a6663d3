/*
 * Records scan screen events through the platform's trace service, using one shared instance. A
 * page is recorded as a plain event with a null parameter map, and trackPageWithParam sends the
 * page with a one entry map.
 */
package unnamed;

import com.taobao.cun.bundle.foundation.trace.TraceApi;

/**
 * Flow events of the scan screens, recorded through the trace service.
 */
public class FlowTracker {
    private static final FlowTracker INSTANCE = new FlowTracker();

    public static FlowTracker getInstance() {
        return INSTANCE;
    }

    public void track(String event) {
        BundlePlatform.getService(TraceApi.class).recordEvent(event, null);
    }

    public void trackPage(String page) {
        track(page);
    }

    public void trackPageWithParam(String page, String key, String value) {
        java.util.Map<String, String> params = new java.util.HashMap<String, String>();
        params.put(key, value);
        BundlePlatform.getService(TraceApi.class).recordEvent(page, params);
    }
}
