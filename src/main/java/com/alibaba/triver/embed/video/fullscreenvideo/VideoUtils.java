/*
 * Helpers for the video embed: a Wi-Fi check through ConnectivityManager, and finding the activity
 * behind a context so that its orientation can be set.
 */
package com.alibaba.triver.embed.video.fullscreenvideo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The video embed's device checks: whether the network is Wi-Fi, and turning its screen for full screen.
 */
public class VideoUtils {

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // No service or no active network gives false, as does any connected network that is not
        // Wi-Fi, such as mobile data.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** orientation is an ActivityInfo.SCREEN_ORIENTATION_* value. */
    public static void setRequestedOrientation(Context context, int orientation) {
        Activity activity = scanForActivity(context);
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    static Activity scanForActivity(Context context) {
        // Unwraps ContextWrapper bases until an Activity turns up; a chain that ends in a context
        // that is not a wrapper gives null, and callers then do nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
