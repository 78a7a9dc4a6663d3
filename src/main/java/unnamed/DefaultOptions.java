package unnamed;

import android.app.Activity;

import com.taobao.cun.bundle.foundation.trace.TraceApi;

import java.util.HashMap;
import java.util.Map;

/**
 * The picker's options when the host gives none: a click goes to the trace service as a widget of its
 * page, with its "key=value" params (comma-separated) as properties; a page's coming and going and its
 * properties go to the trace service too.
 */
public class DefaultOptions implements Options {

    @Override
    public void trackClick(String page, String control, String params) {
        Map<String, String> properties = new HashMap<String, String>();
        if (params != null) {
            // Pairs without "=" or with an empty key are dropped; the value keeps any later "=",
            // e.g. "a=b=c" gives a to "b=c".
            for (String pair : params.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    properties.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        // Null params still record the click, with no properties.
        BundlePlatform.getService(TraceApi.class).recordWidgetUsed(page, control, properties);
    }

    @Override
    public void pageAppear(Activity activity) {
        BundlePlatform.getService(TraceApi.class).enterPage(activity);
    }

    @Override
    public void pageDisappear(Activity activity) {
        BundlePlatform.getService(TraceApi.class).leavePage(activity);
    }

    /**
     * The activity is not used; the name goes in as the pageName property.
     */
    @Override
    public void updatePageName(Activity activity, String name) {
        BundlePlatform.getService(TraceApi.class).setPageProperty("pageName", name);
    }

    @Override
    public void updatePageProperties(Activity activity, Map<String, String> properties) {
        // The properties must not be null.
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            BundlePlatform.getService(TraceApi.class).setPageProperty(entry.getKey(), entry.getValue());
        }
    }
}
