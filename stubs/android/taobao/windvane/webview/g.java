// Stand-in for the hybrid WebView container's UI helper slot: it keeps the helper the app sets.
package android.taobao.windvane.webview;

public class g {
    public static Object uiHelper;

    public static void a(Object helper) {
        uiHelper = helper;
    }
}
