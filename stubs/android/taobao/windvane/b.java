// Stand-in for the hybrid WebView container's entry: it keeps the environment and the global config it was
// started with.
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.g;

public class b {
    public static EnvEnum env = EnvEnum.ONLINE;
    public static g config;

    public static void a(EnvEnum e) {
        env = e;
    }

    public static void a(Context context, g globalConfig) {
        android.taobao.windvane.config.a.g = context.getApplicationContext();
        config = globalConfig;
    }
}
