/*
 * Holds the string keys used to read app settings, config groups, switches, stored values and a
 * broadcast action. Only constants are declared here. The values mix camelCase, snake_case and
 * prefixed styles, so each key must match its string exactly. Two constants that look alike are
 * still different keys; for example, FAVOR_ENABLE is "favor_enable" and not "favorEnable".
 */
package com.alibaba.triver.kit.api.common;

public class ConfigKeys {
    /**
     * App模块配置key定义
     */
    public static final String APP_VERSION = "appVersion";
    /**
     * The App module keys start here. A key's value is matched as a plain string, so the constant
     * name and its value need not share the same case style.
     */
    public static final String APP_NAME = "appName";
    public static final String USER_AGENT = "userAgent";
    public static final String OPEN_4G_DOWNLOAD = "open4GDownload";
    public static final String APP_KEY = "appKey";
    public static final String RPC_APP_KEY = "rpcAppKey";
    public static final String RPC_APP_NAME = "rpcAppName";
    public static final String APP_GROUP = "appGroup";
    public static final String TTID = "ttid";
    public static final String OVER_PARAMS = "overParams";
    public static final String GPU_ACCELERATE = "gpuAccelerate";

    /**
     * These values name whole config groups, not single settings. They are written in lowercase
     * snake_case, unlike most of the single keys.
     */
    public static final String GROUP_WINDMILL_COMMON = "group_windmill_common";

    public static final String TRIVER_COMMON_CONFIG = "triver_common_config";
    public static final String TRIVER_IMPORTANT_CONFIG = "triver_important_config";

    public static final String TRIVER_WEBVIEW_BACK_OPEN = "triver_webview_back_open";

    public static final String CLOSE_FOLLOW_SUCCESS_NORMAL_GUIDE_4_HUGE_CYCLE = "closeFollowSuccessNormalGuide4HugeCycle";
    public static final String FAVOR_GUIDE_SHOW_TIMES = "favorGuideShowTimes";

    /**
     * Mtop降级开关
     */
    public static final String OPEN_MTOP_DOWNGRADE = "openMtopDowngrade";
    public static final String MTOP_DOMAIN_DOWNGRADE = "mtopDomainDowngrade";

    /**
     * The pubArea keys join a camelCase prefix to snake_case words with an underscore. Copy them
     * exactly rather than retyping them.
     */
    public static final String PUB_AREA_ENTER_TIMES = "pubArea_enter_times";
    public static final String PUB_AREA_FAVOR_CANCEL = "pubArea_favor_cancel";

    public static final String FAVOR_SHOW_EXTRA_TIMES = "favorShowExtraTimes";
    public static final String ENABLE_PUB_BONUS_V1 = "enablePubBonusV1";
    public static final String PUB_AREA_FAVOR_TIMES_V1 = "pubArea_favor_times_v1";
    public static final String MORE_URL = "moreUrl";
    public static final String ABOUT_URL_FOR_WEB = "aboutUrlForWeb";

    public static final String ENABLE_SHOW_BONUS_TASK_DIRECTLY = "enableShowBonusTaskDirectly";

    /**
     * These three keys all carry the triver prefix and all concern multi-process behaviour. The
     * STOP_MULTI_PROCESS_APP_ID key is named for a single app id, while the other two are global.
     */
    public static final String TRIVER_STOP_ALL_MULTI_PROCESS = "triverStopAllMultiProcess";
    public static final String TRIVER_STOP_MULTI_PROCESS_APP_ID = "triverStopMultiProcessAppId";
    public static final String TRIVER_SINGLE_MULTI_PROCESS_MODE = "triverSingleMultiProcessMode";

    public static final String USE_V8_WORKER = "useV8Worker";

    public static final String WV_API_LIST = "wvApiList";
    public static final String WV_APP_WHITE_LIST = "wvAppWhiteList";

    public static final String ALLOWED_SKU_SOURCE_TYPES = "allowedSkuSourceTypes";

    public static final String UPDATE_URL = "updateUrl";

    public static final String FAVOR_ENABLE = "favor_enable";
    public static final String FOOTPRINT_ENABLE = "footprint_enable";

    public static final String PUB_SHARE_WEEX_URL = "pubShareWeexUrl";
    /**
     * The cache and share keys in this run are snake_case. The Weex URL keys around them are
     * camelCase.
     */
    public static final String CACHE_RECENTLY_INIT = "cache_recently_init";
    public static final String CACHE_POPUP_CENTER = "cache_popup_center";
    public static final String SHARE_INFO = "share_info";
    public static final String SHARE_INFO_TIME = "share_info_time";
    public static final String DISABLE_PUB_WEEX_SHARE = "disablePubWeexShare";
    public static final String PRI_FRAMEWORK_SHARE_WEEX_URL = "priFrameworkShareWeexUrl";

    /**
     * SP持久化配置
     */
    public static final String TRIVER_SP_CONFIG = "triver_sp_config";

    /**
     * 错误页配置
     */
    public static final String TRIVER_ERROR_GUIDE = "triverErrorGuide";
    public static final String TRIVER_ERROR_RETRY_TIME = "triverErrorRetryTime";

    /**
     * ZCache配置
     */
    public static final String TRIVER_ZCACHE_SWITCH = "triverZCacheSwitch";
    public static final String TRIVER_ZCACHE_BLACK_LIST = "triverZCacheBlackList";

    public static final String BLANK_PLACEHOLDER = "____";          //空白占位内容

    public static final String BRANDZONE_PUBLIC = "brandzone_public";
    public static final String BRANDZONE_PRIVATE = "brandzone_private";

    /**
     * The extra spaces before the equals sign are only alignment and have no effect on the value.
     */
    public static final String FIRST_FAVOR_ANIM_RES_URL    = "firstFavorAnimResUrl";
    public static final String CUSTOM_FIRST_FAVOR_ANIM_RES_APP_IDS = "customFirstFavorAnimResAppIds";
    public static final String CUSTOM_FIRST_FAVOR_ANIM_RES_URL = "customFirstFavorAnimResUrl";

    /**
     * This string is a broadcast action name, not a config key. Senders and receivers must use
     * this exact value.
     */
    public static final String TRIVER_PUB_USER_CHANGE_FAVOR_BROADCAST_ACTION = "triver_pub_user_change_favor_broadcast_action";
}
