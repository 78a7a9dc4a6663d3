// Stand-in for the hybrid WebView container's offline package support; there are no packages here.
package android.taobao.windvane.packageapp.adaptive;

import android.content.Context;

public class a {
    public static void init(Context context, boolean enabled) {
    }
}
