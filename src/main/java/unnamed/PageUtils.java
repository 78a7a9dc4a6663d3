package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarItemModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarModel;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;

/**
 * Reads the mini-program app id from an open uri.
 */
public class PageUtils {

    /** The app id a uri opens ("_ariver_appid", else "appId"), or null. */
    public static String getAppIdFromUri(Uri uri) {
        // Query parameters exist only on hierarchical uris; Android's getQueryParameter throws on
        // an opaque one such as "mailto:x".
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        String appId = uri.getQueryParameter("_ariver_appid");
        // An empty "_ariver_appid" also falls back to "appId", not only a missing one.
        if (TextUtils.isEmpty(appId)) {
            appId = uri.getQueryParameter("appId");
        }
        return appId;
    }

    /** The key a page's logs go under: the app id and the page path of the uri ("appId#page"). */
    public static String getPageKey(Uri uri) {
        if (uri == null) {
            return null;
        }
        String appId = uri.isOpaque() ? null : getAppIdFromUri(uri);
        // A uri without an app id is keyed by its whole string.
        if (appId == null) {
            return uri.toString();
        }
        String page = uri.getQueryParameter("page");
        // For example "?appId=123&page=pages/index" gives "123#pages/index", and without a page
        // just "123".
        return TextUtils.isEmpty(page) ? appId : appId + "#" + page;
    }

    public static boolean isValidUri(Uri uri) {
        return !TextUtils.isEmpty(getAppIdFromUri(uri));
    }

    /** Whether the url's page is one of the tab bar's pages. */
    public static boolean isTabPage(TabBarModel tabBar, String url) {
        if (tabBar == null || tabBar.getItems() == null || url == null) {
            return false;
        }
        // Both sides go through the same getHash and normalizePage steps, so the tab url and the
        // page url compare in the same form.
        String page = com.alibaba.triver.utils.PageUtils.normalizePage(UrlUtils.getHash(url));
        for (TabBarItemModel item : tabBar.getItems()) {
            // Tab items without a url are skipped, never matched.
            if (item.getUrl() != null
                    && TextUtils.equals(com.alibaba.triver.utils.PageUtils.normalizePage(UrlUtils.getHash(item.getUrl())), page)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTabPage(AppConfigModel appConfig, String url) {
        return appConfig != null && isTabPage(appConfig.getTabBar(), url);
    }

    /**
     * Whether URLs a page hands to the container go through the domain check: yes, unless its app
     * was opened for debugging (start param "nbsn" = "DEBUG").
     */
    public static boolean shouldCheckDomain(Page page) {
        App app = page != null ? page.getApp() : null;
        Bundle start = app != null ? app.getStartParams() : null;
        // A missing page, app or start params counts as not debugging, so the check stays on;
        // "debug" in any case turns it off.
        return start == null || !"DEBUG".equalsIgnoreCase(start.getString("nbsn"));
    }

    /** The about page of a mini program: setting "aboutUrl" of config group "triver_common_config" ("" unset). */
    public static String getAboutUrl() {
        return commonConfig("aboutUrl");
    }

    /** The authorization settings page: setting "authSettingUrl" of config group "triver_common_config". */
    public static String getAuthSettingUrl() {
        return commonConfig("authSettingUrl");
    }

    /** Whether the app's url opens it in the new (ariver) container, i.e. it names "_ariver_appid". */
    public static boolean isNewContainer(Uri uri) {
        // isHierarchical guards the query lookup; any value, even an empty one, counts, unlike
        // getAppIdFromUri.
        return uri != null && uri.isHierarchical() && uri.getQueryParameter("_ariver_appid") != null;
    }

    /** Where the native pages of the container start: the authorization settings that openSetting pushes. */
    public static String getSettingsUrlPrefix() {
        return "trvNative://authorize/settings";
    }

    private static String commonConfig(String key) {
        String value = com.alibaba.ariver.kernel.common.RVProxy.get(com.alibaba.triver.kit.api.proxy.IConfigProxy.class)
                .getConfigsByGroupAndName("triver_common_config", key);
        // A missing setting becomes an empty string, so callers never get null.
        return value != null ? value : "";
    }
}
