// Stand-in for the hybrid WebView container's web view contract under its short name.
package android.taobao.windvane.webview;

public interface c {
}
