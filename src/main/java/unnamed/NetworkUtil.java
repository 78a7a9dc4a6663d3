/*
 * Reports whether an active network exists and is available, looking up the connectivity service
 * through the application context.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == cm) {
            return false;
        }
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // With no active network, for example in airplane mode, the info is null and the result
        // false.
        return null != ni && ni.isAvailable();
    }

}
