/*
 * Static helpers for the mini-app container: screen-density conversions, color and query parsing,
 * MD5 hashing, a Base64 shape check, turning a window config Bundle into a TitleBarStyle, and
 * building an app launch Uri. Most methods are switches or numbers read from the remote config
 * group "triver_common_config" through IConfigProxy. Each of these re-reads the group on every
 * call and falls back to a fixed default when the group or key is missing or unusable. The
 * Application comes from RVEnvironmentService through RVProxy. The screen density read from it is
 * cached in a static field after the first dp/px conversion.
 */
package com.alibaba.triver.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.TitleBarStyle;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.kit.api.proxy.ITriverToolsProxy;
import com.alibaba.triver.preload.core.PreloadScheduler;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.AppInfo;
import unnamed.WindmillFavorAnimUtils;

/**
 * 一些常用的工具方法
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";
    /**
     * Holds the screen density once it has been read; the negative start value marks it as not yet
     * read, so getDensity queries the display metrics only on its first call.
     */
    private static float density = -1f;

    public enum DeviceLevel {
        Level0,
        Level1,
        Level2,
        Level3,
        Level4,
        Level5,
        UNKNOWN
    }

    /**
     * Every method here that needs a Context without taking one goes through this lookup, so they
     * all depend on RVEnvironmentService being registered with RVProxy.
     */
    private static Application getApplication() {
        return RVProxy.get(RVEnvironmentService.class).getApplicationContext();
    }

    /**
     * 判断是否是debug包
     *
     * @return
     */
    public static boolean isAppDebuggable() {
        boolean result = false;
        try {
            Application context = getApplication();
            // Tests the FLAG_DEBUGGABLE bit of the application flags; a null Application or any
            // exception while reading them leaves the result false.
            if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isDebuggable(Context context) {
        boolean result = false;
        try {
            // Same bit test as isAppDebuggable, but on the given context; a null context gives
            // false.
            if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Reads the density on first use and reuses the cached value afterwards, so later changes to
     * the display metrics are not picked up.
     */
    private static float getDensity() {
        if (density < 0) {
            density = getApplication().getResources().getDisplayMetrics().density;
        }
        return density;
    }

    /***************
     * DP和PX转换***********
     */
    public static int getScreenWidth() {
        return getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        // Multiplies and truncates toward zero, so at density 2.75 a value of 25 dp gives 68.75
        // and returns 68 px.
        return (int) (getDensity() * dp);
    }

    public static int pxToDp(int px) {
        // Divides and truncates; at density 3 a value of 100 px gives 33.33 and returns 33 dp, so
        // dpToPx(pxToDp(x)) need not give x back.
        return (int) (px / getDensity());
    }

    public static int parseColor(String colorString) {
        int color = 0;
        // Returns 0 for a null or empty string and, after logging, for any string Color.parseColor
        // rejects, so callers cannot tell a failure from fully transparent black.
        if (!TextUtils.isEmpty(colorString)) {
            try {
                color = Color.parseColor(colorString);
            } catch (Exception e) {
                RVLogger.e("", "", e);
            }
        }
        return color;
    }


    /**
     * 获取状态栏高度
     * 取不到时使用25dp代替
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        // Starts from a 25 dp fallback, e.g. 75 px at density 3, which is returned unchanged if
        // any reflective step below throws.
        int statusBarHeight = dpToPx(25);
        try {
            // Finds the resource id of the platform's status_bar_height dimension by reflection on
            // the internal R$dimen class, then resolves that id to pixels through the given
            // context's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            RVLogger.e(TAG, "getStatusBarHeight error", e);
        }
        return statusBarHeight;
    }

    /**
     * 字符串转MD5
     * @param string
     * @return
     */
    public static String md5(String string) {
        try {
            // Hashes the UTF-8 bytes of the string and returns 32 uppercase hex characters for the
            // 16-byte digest; any failure, including a null argument, is rethrown wrapped in a
            // RuntimeException rather than returning null.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(string.getBytes("utf-8"));
            return bytesToHex(bytes);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 转换为大写的16进制
     * @param md5Bytes
     * @return
     */
    private static String bytesToHex(byte[] md5Bytes) {
        char[] hexDigits = "0123456789ABCDEF".toCharArray();
        StringBuilder hex = new StringBuilder(2 * md5Bytes.length);
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking before the shift keeps each index in 0..15 even though bytes are signed; for
            // the byte 0xA7 the high nibble gives 'A' and the low nibble gives '7'.
            hex.append(hexDigits[(md5Bytes[i] & 0xf0) >> 4]).append(hexDigits[md5Bytes[i] & 0x0f]);
        }
        return hex.toString();
    }

    /**
     * 判断是否可以支持保活
     *
     * @param app
     * @return
     */
    public static boolean shouldKeepAlive(App app) {
        // Keep-alive is considered only once the active page exists and has finished loading;
        // otherwise the method returns false.
        if (app.getActivePage() != null && app.getActivePage().isPageLoaded()) {
            Bundle launchOptions = app.getSceneParams();
            Bundle appxInfo = app.getStartParams();
            // A true forceCloseKeepAliveWhenExit in the scene params overrides everything else and
            // turns keep-alive off.
            if (launchOptions != null && launchOptions.getBoolean("forceCloseKeepAliveWhenExit", false)) {
                return false;
            }
            if (appxInfo != null) {
                Object enableKeepAlive = appxInfo.get("enableKeepAlive");
                if (enableKeepAlive != null) {
                    // The start param must print exactly as "YES" and the remote closeAlive switch
                    // must not be "true"; a missing enableKeepAlive falls through to false.
                    return "YES".equals(enableKeepAlive.toString()) && !isKeepAliveClosed();
                }
            }
        }
        return false;
    }

    /**
     * 获取保活时间
     *
     * @return
     */
    public static long getKeepAliveSeconds() {
        // Reads keepAliveSeconds from the shared group and returns 300 when the group or key is
        // missing or the value is not a valid long.
        Map<String, String> triverCommonConfigs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (triverCommonConfigs != null) {
            String keepAliveSecondsStr = triverCommonConfigs.get("keepAliveSeconds");
            if (!TextUtils.isEmpty(keepAliveSecondsStr)) {
                try {
                    return Long.parseLong(keepAliveSecondsStr);
                } catch (Exception e) {
                    RVLogger.e("AriverTriver", "getKeepAliveSeconds error", e);
                }
            }
        }
        return 300;
    }

    /**
     * 判断是否关闭保活
     *
     * @return
     */
    public static boolean isKeepAliveClosed() {
        // Only the exact string "true" closes keep-alive; any other non-empty value, or a missing
        // key, leaves it open.
        Map<String, String> triverCommonConfigs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (triverCommonConfigs != null) {
            String closeAliveStr = triverCommonConfigs.get("closeAlive");
            if (!TextUtils.isEmpty(closeAliveStr)) {
                return "true".equals(closeAliveStr);
            }
        }
        return false;
    }

    /**
     * 判断是否需要降级反馈
     *
     * @return
     */
    public static boolean isDowngradeFeedbackApp() {
        // Like the other boolean switches below, the value goes through Boolean.parseBoolean, so
        // "TRUE" or "True" also turn it on and any other text counts as false; a missing group or
        // key gives the default false.
        Map<String, String> triverCommonConfigs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (triverCommonConfigs != null) {
            String downgradeFeedbackApp = triverCommonConfigs.get("downgradeFeedbackApp");
            if (!TextUtils.isEmpty(downgradeFeedbackApp)) {
                try {
                    return Boolean.parseBoolean(downgradeFeedbackApp);
                } catch (Exception e) {
                    RVLogger.e("AriverTriver", "isDownGradeFeedBack error", e);
                }
            }
        }
        return false;
    }

    /**
     * 是否需要降级下拉刷新
     * 默认值是false
     */
    public static boolean isDowngradePullDownRefresh() {
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String value = configMap.get("downgradePullDownRefresh");
            if (!TextUtils.isEmpty(value)) {
                try {
                    return Boolean.parseBoolean(value);
                } catch (Exception e) {
                    RVLogger.e("AriverTriver", "isDowngradePullDownRefresh error", e);
                }
            }
        }
        return false;
    }

    /**
     * 是否强制使用开发版存储资源
     * 默认值是false
     *
     * @return
     */
    public static boolean isDeveloperVersionForDB() {
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String value = configMap.get("useDeveloperVersionForDB");
            if (!TextUtils.isEmpty(value)) {
                try {
                    return Boolean.parseBoolean(value);
                } catch (Exception e) {
                    RVLogger.e("AriverTriver", "useDeveloperVersionForDB error", e);
                }
            }
        }
        return false;
    }

    /**
     * 是否关闭预加载流程
     * 默认值是false
     *
     * @return
     */
    public static boolean isPreloadSchedulerClosed() {
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String value = configMap.get("closePreloadScheduler");
            if (!TextUtils.isEmpty(value)) {
                try {
                    return Boolean.parseBoolean(value);
                } catch (Exception e) {
                    RVLogger.e("AriverTriver", "closePreloadScheduler error", e);
                }
            }
        }
        return false;
    }

    /**
     * 是否关闭指定点的预加载流程
     *
     * @param pointType
     * @return
     */
    public static boolean isPreloadSchedulerPointClosed(PreloadScheduler.PointType pointType) {
        // A null point type is never treated as closed.
        if (pointType == null) {
            return false;
        }
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String needClosedPreloadSchedulerPoints = configMap.get("needClosedPreloadSchedulerPoints");
            if (!TextUtils.isEmpty(needClosedPreloadSchedulerPoints)) {
                // Splits the comma-separated list and compares each entry to the enum constant
                // name exactly, without trimming, so a list written as "A, B" matches A but not B.
                String[] points = needClosedPreloadSchedulerPoints.split(",");
                for (String point : points) {
                    if (point.equals(pointType.name())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否关闭指定任务的预加载流程
     *
     * @param jobName
     * @return 默认开启
     */
    public static boolean isPreloadSchedulerJobClosed(String jobName) {
        if (TextUtils.isEmpty(jobName)) {
            return false;
        }
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String needClosedPreloadSchedulerJobs = configMap.get("needClosedPreloadSchedulerJobs");
            if (!TextUtils.isEmpty(needClosedPreloadSchedulerJobs)) {
                // Uses the same exact, untrimmed comma-list match as for preload points, but
                // against the given job name; an empty name is never closed.
                String[] jobs = needClosedPreloadSchedulerJobs.split(",");
                for (String job : jobs) {
                    if (job.equals(jobName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 是否关闭小程序分析工具
     *
     * @return
     */
    public static boolean isAnalyzerToolsClosed() {
        Map<String, String> triverCommonConfigs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (triverCommonConfigs != null) {
            String closeAnalyzerTools = triverCommonConfigs.get("closeAnalyzerTools");
            if (!TextUtils.isEmpty(closeAnalyzerTools)) {
                try {
                    return Boolean.parseBoolean(closeAnalyzerTools);
                } catch (Exception e) {
                    RVLogger.e("AriverTriver", "closeAnalyzerTools error", e);
                }
            }
        }
        return false;
    }

    /**
     * 是否在正式包中关闭工具
     *
     * @return
     */
    public static boolean isToolsClosedInRelease() {
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String closeToolsInRelease = configMap.get("closeToolsInRelease");
            if (!TextUtils.isEmpty(closeToolsInRelease)) {
                try {
                    return Boolean.parseBoolean(closeToolsInRelease);
                } catch (Exception e) {
                    RVLogger.e("AriverTriver", "closeToolsInRelease error", e);
                }
            }
        }
        return false;
    }

    public static boolean shouldShowTools() {
        // The release switch wins over the tools proxy; ITriverToolsProxy decides only when that
        // switch is off.
        if (isToolsClosedInRelease()) {
            return false;
        }
        return RVProxy.get(ITriverToolsProxy.class).isToolsOpen();
    }

    public static boolean canShowTools() {
        // Unlike shouldShowTools, a debuggable application always gets false here, before the
        // config switch and the tools proxy are checked.
        if (isAppDebuggable()) {
            return false;
        }
        if (isToolsClosedInRelease()) {
            return false;
        }
        return RVProxy.get(ITriverToolsProxy.class).isToolsOpen();
    }

    /**
     * 将window配置转换为TitleBarStyle对象
     *
     * @param window
     * @return
     */
    public static TitleBarStyle convertWindowModel(Bundle window) {
        // A null window yields a TitleBarStyle holding only its own defaults; fields are filled
        // only from keys present in the Bundle.
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        if (window != null) {
            if (window.containsKey("titleBarColor")) {
                // titleBarColor may be stored as a string or an int (see getColorString); without
                // the key the color stays null.
                titleBarStyle.color = getColorString(window, "titleBarColor");
            } else {
                titleBarStyle.color = null;
            }
            titleBarStyle.backgroundImageResize = window.getString("backgroundImageResize");
            titleBarStyle.backgroundImageUrl = window.getString("backgroundImageUrl");
            titleBarStyle.defaultTitle = window.getString("defaultTitle");
            titleBarStyle.navigationBarBackgroundBg = window.getString("navigationBarBackgroundBg");
            titleBarStyle.navigationBarForceEnable = window.getBoolean("navigationBarForceEnable", false);
            titleBarStyle.navigationBarTag = window.getString("navigationBarTag");
            titleBarStyle.titleImage = window.getString("titleImage");
            // showNavigationBarLogo defaults to null when absent, so a caller can tell an unset
            // value from false, while the title and the bar itself default to true.
            titleBarStyle.showNavigationBarLogo = getBooleanValue(window, "showNavigationBarLogo", null);
            titleBarStyle.showNavigationBarTitle = getBooleanValue(window, "showNavigationBarTitle", true);
            titleBarStyle.showNavigationBar = getBooleanValue(window, "showNavigationBar", true);

            // A non-numeric distance is logged and ignored, leaving the TitleBarStyle default in
            // place.
            String pullInterceptDistanceStr = window.getString("pullInterceptDistance");
            if (!TextUtils.isEmpty(pullInterceptDistanceStr)) {
                try {
                    int pullInterceptDistance = Integer.parseInt(pullInterceptDistanceStr);
                    titleBarStyle.pullInterceptDistance = pullInterceptDistance;
                } catch (Exception e) {
                    RVLogger.e("Triver:CommonUtils", "convertWindowModel parseInt error", e);
                }
            }
            String transparentTitle = window.getString("transparentTitle");
            // Any non-empty transparentTitle other than "none" turns transparency on; a missing
            // key or "none" gives false.
            if (!TextUtils.isEmpty(transparentTitle) && !"none".equals(transparentTitle)) {
                titleBarStyle.transparentTitle = true;
            } else {
                titleBarStyle.transparentTitle = false;
            }
            String textStyle = window.getString("navigationBarTextStyle");
            // Maps white and black to light and dark; any other value, including null, is stored
            // unchanged.
            if ("white".equals(textStyle)) {
                textStyle = "light";
            } else if ("black".equals(textStyle)) {
                textStyle = "dark";
            }

            titleBarStyle.textStyle = textStyle;
        }
        return titleBarStyle;
    }

    /**
     * A non-empty string value is returned as is. Otherwise the key is read as an int, full alpha
     * is forced, and the signed decimal form is returned, so 0x336699 becomes 0xff336699 and the
     * string "-13408615". Exceptions are logged and give null.
     */
    private static String getColorString(Bundle page, String key) {
        String result = null;
        try {
            String colorStr = page.getString(key);
            if (!TextUtils.isEmpty(colorStr)) {
                result = colorStr;
            } else {
                int color = BundleUtils.getInt(page, key);
                int colorA = color | 0xff000000;
                result = colorA + "";
            }
        } catch (Exception e) {
            RVLogger.e("Triver:CommonUtils", "color convert error", e);
        }
        return result;
    }

    /**
     * Accepts Boolean or String values by comparing toString(): "true" gives true and any other
     * present value, such as "yes" or "1", gives false; only a missing key returns defaultValue,
     * which may be null.
     */
    private static Boolean getBooleanValue(Bundle page, String key, Boolean defaultValue) {
        Object value = page.get(key);
        if (value != null) {
            if ("false".equals(value.toString())) {
                return false;
            }
            return "true".equals(value.toString());
        }
        return defaultValue;
    }

    /**
     * 通过已有的appInfo构建uri
     *
     * @param appInfo
     * @param initPage
     * @param initQuery
     * @return
     */
    public static Uri buildAppUri(AppInfo appInfo, String initPage, JSONObject initQuery) {
        // appInfo must be non-null. buildUpon keeps the template's scheme and query, while the
        // authority is replaced by a fixed host and the path is emptied.
        Uri template = Uri.parse(appInfo.getTemplateUrl());
        Uri.Builder appUriBuilder = template.buildUpon()
                .authority("m.miniapp.example").path("");
        JSONObject params = new JSONObject();
        // The app id and the host app name from IEnvProxy are always added; page is added only
        // when initPage is non-empty.
        params.put("_ariver_appid", appInfo.getAppId());
        params.put("_ariver_ua", RVProxy.get(IEnvProxy.class).getEnvValue("appName"));
        if (!TextUtils.isEmpty(initPage)) {
            params.put("page", initPage);
        }
        Uri appUri = WindmillFavorAnimUtils.appendJsonParams(appUriBuilder.build(), params);
        appUriBuilder = appUri.buildUpon();
        // initQuery entries are appended in a second pass after the fixed params; with a null
        // initQuery the Uri from the first pass is returned.
        if (initQuery != null) {
            appUri = WindmillFavorAnimUtils.appendJsonParams(appUriBuilder.build(), initQuery);
        }
        return appUri;
    }

    /**
     * 判断是否关闭RemoteLog白名单
     * 默认值false
     *
     * @return
     */
    public static boolean isRemoteLogClosed() {
        // Same parseBoolean pattern and false default as the other switches.
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String closeRemoteLogWhite = configMap.get("closeRemoteLogWhite");
            if (!TextUtils.isEmpty(closeRemoteLogWhite)) {
                try {
                    return Boolean.parseBoolean(closeRemoteLogWhite);
                } catch (Exception e) {
                    RVLogger.e("AriverTriver", "closeRemoteLogWhite error", e);
                }
            }
        }
        return false;
    }
    
    
    
    
    /**
     * 是否base64
     * @param str
     * @return
     */
    public static boolean isBase64(String str) {
        boolean flag = false;
        try {
            if (TextUtils.isEmpty(str)){
                return flag;
            }
            // Requires groups of four characters from the standard alphabet, with optional "=" or
            // "==" padding only at the end. For example, "abcd" and "ab==" match, but "abc" fails
            // because its length is not a multiple of four, and the URL-safe '-' and '_' never
            // match.
            String regex = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$";
            flag = Pattern.matches(regex, str);
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
        return flag;
    }

    /**
     * 是否关闭秒闭逻辑
     *
     * @return
     */
    public static boolean isMiaoBiLogicClosed() {
        // Unlike most switches here, this one defaults to closed: a missing group, an empty value
        // or a parse failure all give true, and only a value that parses as false turns the logic
        // on.
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String v = configMap.get("closeMiaoBiLogic");
            if (!TextUtils.isEmpty(v)) {
                try {
                    return Boolean.parseBoolean(v);
                } catch (Exception e) {
                    RVLogger.e("AriverTriver", "closeMiaoBiLogic error", e);
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * 是否关闭项目隐藏加载图逻辑
     *
     * @return
     */
    public static boolean isHideAppLoadingClosed() {
        // Follows the same closed-by-default rule as isMiaoBiLogicClosed.
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String v = configMap.get("closeHideAppLoading");
            if (!TextUtils.isEmpty(v)) {
                try {
                    return Boolean.parseBoolean(v);
                } catch (Exception e) {
                    RVLogger.e("AriverTriver", "closeHideAppLoading error", e);
                    return true;
                }
            }
        }
        //默认关闭
        return true;
    }

    /**
     * 缓存秒闭是否显示的间隔时间
     *
     * @return
     */
    public static long getShowMiaoBiIntervalSecond() {
        // -1 marks an interval that is unset or not a valid long.
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String v = configMap.get("showMiaoBiIntervalSecond");
            if (!TextUtils.isEmpty(v)) {
                try {
                    return Long.parseLong(v);
                } catch (Exception e) {
                    RVLogger.e("AriverTriver", "showMiaoBiIntervalSecond error", e);
                }
            }
        }
        return -1;
    }

    /**
     * 判断超级开屏是否关闭
     *
     * @return
     */
    public static boolean isSuperSplashClosed() {
        // Compares the raw value with "true" case-sensitively, unlike the parseBoolean switches; a
        // missing key gives null, which compares false.
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String value = configMap.get("closeSuperSplash");
            return "true".equals(value);
        }
        return false;
    }

    /**
     * 判断预安装品宣是否关闭
     *
     * @return
     */
    public static boolean isPreloadBrandZoneClosed() {
        // DrawableCache consults this switch on every put and get.
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String value = configMap.get("closePreloadBrandZone");
            return "true".equals(value);
        }
        return false;
    }

    /**
     * 判断根据URL清空缓存是否关闭
     *
     * @return
     */
    public static boolean isClearCacheByUrlClosed() {
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String value = configMap.get("closeClearCacheByUrl");
            return "true".equals(value);
        }
        return false;
    }


    /**
     * query转map
     *
     * @param query
     * @return
     */
    public static Map<String, String> parseQuery(String query) {
        // Returns null, not an empty map, for a null or empty query.
        Map<String, String> queryMap = null;
        if (!TextUtils.isEmpty(query)) {
            queryMap = new HashMap<>();
            try {
                String[] params = query.split("&");
                for (String param : params) {
                    // Each pair is split on every "=", and only the first two pieces are kept:
                    // "a=b=c" stores a→b. A pair with no value, such as "a=" or "a", is skipped;
                    // values are not URL-decoded, and a later duplicate key overwrites an earlier
                    // one.
                    String[] map = param.split("=");
                    if (map.length > 1) {
                        queryMap.put(map[0], map[1]);
                    }
                }
            } catch (Exception e) {
                RVLogger.e("Triver:CommonUtils", "queryToMap error", e);
            }
        }
        return queryMap;
    }

    /**
     * 是否关闭收藏转关注栏逻辑
     *
     * @return
     */
    public static boolean isCollectTransferFollowBarClosed() {
        Map<String, String> triverCommonConfigs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (triverCommonConfigs != null) {
            String closeCollectTransferFollowBar = triverCommonConfigs.get("closeCollectTransferFollowBar");
            if (!TextUtils.isEmpty(closeCollectTransferFollowBar)) {
                try {
                    return Boolean.parseBoolean(closeCollectTransferFollowBar);
                } catch (Exception e) {
                    RVLogger.e("AriverTriver", "closeCollectTransferFollowBar error", e);
                }
            }
        }
        return false;
    }

    /**
     * 显式关闭在线获取离线资源功能
     *
     * @return
     */
    public static boolean isOfflineOpenClosed() {
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String value = configMap.get("closeOfflineOpen");
            return "true".equals(value);
        }
        return false;
    }


    /**
     * 资源清理逻辑的间隔，默认 7天 时间
     *
     * @return 间隔 单位:秒
     */
    public static long getCacheClearCheckTime() {
        try {
            // 604800 seconds is 7 days (7 × 24 × 3600).
            long defaultInterval = 604800L; // 一周
            Map<String, String> triverConfig = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
            if (triverConfig != null) {
                String interval = triverConfig.get("clear_check_time");
                if (!TextUtils.isEmpty(interval)) {
                    // An unparsable value throws into the catch below, which logs and returns the
                    // same 7-day default.
                    defaultInterval = Long.parseLong(interval);
                }
            }
            return defaultInterval;
        } catch (Exception e) {
            RVLogger.e("Triver", "getCacheClearCheckTime error", e);
        }
        return 604800L;
    }


    /**
     * 强制显式关闭菜单 ”设置“ 入口
     *
     * @return
     */
    public static boolean isMenuAuthSettingEntranceClosed() {
        // The whole lookup is guarded, so even a failure while obtaining the config proxy yields
        // false.
        try {
            Map<String, String> map = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
            if (map != null) {
                String result = map.get("closeMenuAuthSettingEntrance");
                if (!TextUtils.isEmpty(result)) {
                    return Boolean.parseBoolean(result);
                }
            }

        } catch (Exception e) {
            RVLogger.e("AriverTriver", "closeMenuAuthSettingEntrance error ", e);
        }
        return false;
    }
}
