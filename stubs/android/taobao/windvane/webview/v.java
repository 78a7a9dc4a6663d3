// Stand-in for the hybrid WebView container's web resource response (what an intercepted request
// answers) under its short name.
package android.taobao.windvane.webview;

public class v {
}
