// Stand-in for the hybrid WebView container's built-in plugin set; the stand-in has none to set up.
package android.taobao.windvane.jsbridge.api;

public class WVAPI {
    public static void setup() {
    }
}
