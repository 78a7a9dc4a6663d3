// Stands in for the hybrid container's web view interface (android.taobao.windvane.webview.IWVWebView).
package android.taobao.windvane.webview;

public interface IWVWebView {
}
