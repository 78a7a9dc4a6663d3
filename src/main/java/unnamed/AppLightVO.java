package unnamed;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;

import java.util.HashMap;
import java.util.Map;

/** What the APIs' tracking tells of a running mini program: its id and how it was launched. */
public class AppLightVO {
    private final App app;

    public AppLightVO(App app) {
        this.app = app;
    }

    /** The app id and the start params it was launched with. */
    public Map<String, String> getLaunchInfo() {
        Map<String, String> info = new HashMap<>();
        // A null app gives an empty map, never null.
        if (app == null) {
            return info;
        }
        info.put("appId", app.getAppId());
        Bundle start = app.getStartParams();
        if (start != null) {
            for (String key : start.keySet()) {
                // Every start param becomes a string, null values as "null"; a start param named
                // appId overwrites the id put above.
                info.put(key, String.valueOf(start.get(key)));
            }
        }
        return info;
    }
}
