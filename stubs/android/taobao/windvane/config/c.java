// Stand-in for the hybrid WebView container's config loader; there is no remote config, so loading does nothing.
package android.taobao.windvane.config;

public class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    /** Loads the config. */
    public void b() {
    }
}
