package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.ariver.integration.RVMain;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the mini-program fragment of each main tab through the container; the callback gets it.
 */
public class TabFragmentLoader {

    private static final Map<Integer, RVMain.a> pending = new HashMap<Integer, RVMain.a>();

    public static void load(Activity activity, Uri uri, Bundle sceneParams, int tabIndex, RVMain.a callback) {
        pending.put(tabIndex, callback);
        com.alibaba.triver.f.a(activity, uri, sceneParams, tabIndex, callback);
    }

    /** Drops the callbacks of a closed tab screen. */
    public static void clear() {
        pending.clear();
    }
}
