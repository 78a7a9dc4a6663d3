package unnamed;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

/**
 * A running mini program as the container's widgets and proxies see it (implemented by
 * com.alibaba.triver.app.TriverAppWrapper).
 */
public interface MiniAppInstance extends AppInfo {
    long getStartToken();

    Bundle getSceneParams();

    int getAlivePageCount();

    String getAppId();

    String getFrameTempType();

    String getBizType();

    String getSubBizType();

    String getTemplateId2();

    String getAppVersion();

    String getAppKey2();

    String getDesc2();

    String getName2();

    String getLogo2();

    boolean isFavorEnable();

    boolean isSpecialFavor();

    AppPageContext createPageWrapper();

    void sendToPage(String event, Bundle param);

    void popPage(JSONObject param);

    boolean onBackPressed();

    void closeApp();

    void popToHome();

    /** Opens a page of the app (a path of its package, or a url). */
    void openPage(String url, Bundle params);

    void sendToRender(String event, JSONObject params);

    <T> T getData(Class<T> clazz);

    <T> void setData(Class<T> clazz, T data);

    String getOriUrl();

    Bundle getStartParams();

    boolean hasDynamicPermissions();

    boolean isInSubContainer();

    boolean isEmbedded();

    void restartApp();

    boolean shouldInterceptExit();

    /** Whether the app runs on the windmill (wml) runtime; the apps this container opens run on the kernel. */
    default boolean isWml() {
        return false;
    }

    /** Whether the app is built from a template (it has a template id). */
    default boolean isTemplateApp() {
        // A null or empty template id means the app is not a template app.
        return getTemplateId2() != null && getTemplateId2().length() > 0;
    }

    /** Whether the app is an online web app opened by its own url; mini programs here are not. */
    default boolean isWebApp() {
        return false;
    }

    /** The url the app was opened with, the template of the urls that open it again. */
    default String getTemplateUrl() {
        return getOriUrl();
    }

    default String getUrl() {
        // The same as getTemplateUrl: the url the app was opened with.
        return getOriUrl();
    }

    /** The app that opened this one (start param "invokerAppId"), or null. */
    default String getInvokerAppId() {
        // Null when there are no start params or no such key.
        return getStartParams() != null ? getStartParams().getString("invokerAppId") : null;
    }
}
