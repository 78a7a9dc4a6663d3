// Stand-in for the hybrid WebView container's config update callback.
package android.taobao.windvane.config;

public interface WVConfigUpdateCallback {
    enum CONFIG_UPDATE_STATUS { SUCCESS, FAILED }

    void updateStatus(CONFIG_UPDATE_STATUS code, int status);

    void updateError(String title, String errMsg);
}
