// Stand-in for the hybrid WebView container's global environment: the application context it runs in.
package android.taobao.windvane.config;

import android.content.Context;

public class a {
    public static Context g;
}
