// Stand-in for the hybrid WebView container's environment choice.
package android.taobao.windvane.config;

public enum EnvEnum {
    ONLINE, DAILY
}
