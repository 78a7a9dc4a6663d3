// Stand-in for the hybrid WebView container's photo upload service, which the camera plugin is given.
package android.taobao.windvane.extra.jsbridge;

public class c {
}
