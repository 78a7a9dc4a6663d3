package unnamed;

import com.alibaba.fastjson.JSON;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

/** User-track events of the mini-program APIs: a page, an event and its arguments (arg1, arg2, ...). */
public class TrackUtils {

    public static void commit(String page, String event, String... args) {
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTHitBuilder();
        builder.setProperty("page", page);
        builder.setProperty("event", event);
        // Null args add nothing; two args, for example, give the properties arg1 and arg2.
        for (int i = 0; args != null && i < args.length; i++) {
            builder.setProperty("arg" + (i + 1), args[i]);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static String stringify(Object value) {
        // Null stays null instead of becoming the JSON text "null".
        return value == null ? null : JSON.toJSONString(value);
    }
}
