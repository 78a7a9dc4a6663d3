// Stand-in for the hybrid WebView container's UC-core setup (android.taobao.windvane.config.h,
// obfuscated): there is no UC core to set up.
package android.taobao.windvane.config;

public class h {
    private static final h sInstance = new h();

    public static h a() {
        return sInstance;
    }

    /** Sets up the web core ahead of use. */
    public void b() {
    }
}
