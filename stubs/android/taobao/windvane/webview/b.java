// Stand-in for the hybrid WebView container's listener of a page scrolled to its bottom (the SDK build names it
// webview.b).
package android.taobao.windvane.webview;

public interface b {
    /** The page has been scrolled to its bottom. */
    void a();
}
