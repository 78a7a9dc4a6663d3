package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import android.support.v4.app.Fragment;

import com.alibaba.ariver.integration.RVMain;
import com.alibaba.triver.TriverAppStarter;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the mini-program fragment of a main tab: the tab's page of the app's mini program, with
 * the tab's params.
 */
public class TabFragmentLoader {

    /**
     * Keyed by tab index, so a newer load for the same tab replaces the older callback, and the
     * older load's fragment is then dropped by the identity check below.
     */
    private static final Map<Integer, RVMain.CreateFragmentCallback> pending = new HashMap<Integer, RVMain.CreateFragmentCallback>();

    public static void load(Context context, Uri uri, Bundle params, final int tabIndex, final RVMain.CreateFragmentCallback callback) {
        // Copies the caller's bundle so adding "tabIndex" leaves the original unchanged; null
        // params give an empty bundle.
        Bundle startParams = params != null ? new Bundle(params) : new Bundle();
        startParams.putInt("tabIndex", tabIndex);
        // Registered before the start so a fragment delivered during createAppFragment still finds
        // its callback.
        pending.put(tabIndex, callback);
        TriverAppStarter.createAppFragment(context, uri, startParams, 0, new RVMain.CreateFragmentCallback() {
            @Override
            public void a(Fragment fragment) {
                // a fragment that arrives after its tab screen closed is dropped
                if (pending.get(tabIndex) == callback) {
                    pending.remove(tabIndex);
                    callback.a(fragment);
                }
            }
        });
    }

    /** Drops the callbacks of a closed tab screen. */
    public static void clear() {
        pending.clear();
    }
}
