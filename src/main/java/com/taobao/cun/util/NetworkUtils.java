/*
 * Reports connectivity from ConnectivityManager. getNetworkTypeInfo describes the first network
 * found connected or connecting, and isNetworkAvailable treats any non-null description as
 * available. isWifiConnected checks only the Wi-Fi network's state.
 */
package com.taobao.cun.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    
    public static boolean isNetworkAvailable(Context context) {
        boolean netState = false;
        if (getNetworkTypeInfo(context) != null) {
            netState = true;
        }
        return netState;
    }

    public static String getNetworkTypeInfo(Context context) {
        String typeInfo = null;
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            NetworkInfo[] info = conn.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i] == null) {
                        continue;
                    }
                    NetworkInfo.State state = info[i].getState();
                    // CONNECTING counts as usable, so a link can be reported before it is fully
                    // up. The first match ends the loop, so the result follows the array's order.
                    if (state == NetworkInfo.State.CONNECTED
                            || state == NetworkInfo.State.CONNECTING) {
                        String extraInfo = info[i].getExtraInfo();
                        // For example, a mobile LTE network gives "MOBILE LTE" followed directly
                        // by the extra info with no separator, and a null extra info is appended
                        // as "null".
                        typeInfo = info[i].getTypeName() + " " + info[i].getSubtypeName() + extraInfo;
                        return typeInfo;
                    }
                }
            }
        }
        // Still null here when there is no manager, no network list, or no network connected or
        // connecting.
        return typeInfo;
    }

    /**
     * wifi是否已连接
     */
    public static boolean isWifiConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        // Only CONNECTED counts here, unlike getNetworkTypeInfo, which also accepts CONNECTING.
        return NetworkInfo.State.CONNECTED == state;

    }


}
