/*
 * Holds process-wide app settings in static state. init installs the lifecycle handler, stores the
 * Application and applies an AppConfig, which sets the running mode, stage and log switch. Getters
 * then read that config, and the process name, env name, user agent and package versions are each
 * computed on first use and cached in static fields. Call init with a non-null config before any
 * getter that reads the config or the Application.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.taobao.cun.projectconfig.RunningMode;
import com.taobao.cun.projectconfig.Stage;
import com.taobao.cun.util.ByteStreamUtils;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.DeviceInfo;
import com.taobao.cun.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;

public class RuntimeConfig {

    private static final String TAG = "cge";

    private static final String DEBUG_MODE_NAME = "debug";

    /**
     * Production until applyConfig or setStage changes it; buildUrl, getEnvName and the stage
     * checks all read it.
     */
    private static Stage stage = Stage.PRODUCTION;
    /**
     * Stays null when the build type is empty, and then isDebugRunning and isReleaseRunning are
     * both false.
     */
    private static RunningMode runningMode;

    private static AppConfig config;

    /**
     * Separate from stage: setStageName changes only this text, and only isProductionStageName
     * reads it.
     */
    private static String stageName = "PRODUCTION";
    /**
     * sdk日志开关
     */
    private static boolean debugEnabled = true;

    private static Application application;
    private static boolean initialized;

    private static String versionName;
    private static String versionCode;

    private static String userAgent;

    private static boolean packageInfoLoaded;

    /**
     * Environment codes passed to EnvNameResolver: debugEnv for test stages, releaseEnv otherwise.
     */
    public static int releaseEnv = 0;
    public static int debugEnv = 2;

    private static String cachedEnvName = null;

    public static void init(Application app, AppConfig config){
        // A second call is ignored, so the first config wins and the handler is registered only
        // once.
        if(initialized){
            return;
        }

        ActivityLifecycleHandler lifecycleHandler = new ActivityLifecycleHandler();
        app.registerActivityLifecycleCallbacks(lifecycleHandler);
        app.registerComponentCallbacks(lifecycleHandler);

        application = app;
        DeviceInfo.init(app);

        applyConfig(config);
        initialized = true;
        AppEnv.initialized = true;
    }

    public static Application getApplication(){
        return application;
    }


    private static void applyConfig(AppConfig config) {
        // A null config changes nothing and leaves config null, which the config getters cannot
        // work with.
        if (config == null) {
            return;
        }

        // Trace: "debug" gives DEBUG and keeps the current stage. Any other non-empty type gives
        // RELEASE, with PRERELEASE when prerelease is true and PRODUCTION otherwise. An empty type
        // changes neither.
        if (!StringUtils.isEmpty(config.buildType)) {
            if (DEBUG_MODE_NAME.equals(config.buildType)) {
                runningMode = RunningMode.DEBUG;
            } else {
                if (config.prerelease) {
                    runningMode = RunningMode.RELEASE;
                    stage = Stage.PRERELEASE;
                } else {
                    runningMode = RunningMode.RELEASE;
                    stage = Stage.PRODUCTION;
                }
            }
        }

        RuntimeConfig.config = config;
        // Replaces the default true; the same switch decides which activities
        // ActivityLifecycleHandler filters.
        debugEnabled = config.logEnabled;
    }

    /**
     * 返回应用的发布阶段
     *
     * @return 返回应用的发布阶段
     */
    public static Stage getStage() {
        return stage;
    }

    /**
     * 是否为测试阶段
     *
     * @return true 为测试阶段，false 为发布阶段
     */
    public static boolean isTestStage() {
        // These stages pick the test host in buildUrl and debugEnv in getEnvName.
        return (stage == Stage.DEVELOPMENT || stage == Stage.TESTING
                || stage == Stage.AUTOTESTING);
    }

    /**
     * 是否为预发阶段
     *
     * @return true 为预发阶段
     */
    public static boolean isPrerelease() {
        return (stage == Stage.PRERELEASE);
    }

    /**
     * 是否为正式发布阶段
     *
     * @return true 为正式发布阶段
     */
    public static boolean isProduction() {
        return (stage == Stage.PRODUCTION);
    }

    /**
     * 返回当前Stage是否是 production
     */
    public static boolean isProductionStageName() {
        return "PRODUCTION".equals(stageName);
    }

    public static void setStage(Stage stage) {
        // A null stage is ignored. In release mode every request becomes PRODUCTION, so
        // setStage(TESTING) yields PRODUCTION and even replaces a PRERELEASE set by applyConfig.
        // In debug or unset mode the stage is taken as given.
        if (stage == null) {
            return;
        }
        if (runningMode == RunningMode.RELEASE) {
            RuntimeConfig.stage = Stage.PRODUCTION;
        } else {
            RuntimeConfig.stage = stage;
        }
    }

    public static void setStageName(String stageName) {
        RuntimeConfig.stageName = stageName;
    }

    /**
     * 是否是调试模式
     *
     * @return true 引用使用 Debug 模式构建
     */
    public static boolean isDebugRunning() {
        return RunningMode.DEBUG == getRunningMode();
    }

    /** Same as isDebugRunning: a debug build. */
    public static boolean isDebug() {
        return isDebugRunning();
    }

    public static boolean isReleaseRunning() {
        return RunningMode.RELEASE == getRunningMode();
    }

    private static RunningMode getRunningMode() {
        return runningMode;
    }

    public static String getAppKey() {
        return config.appKey;
    }

    /** The app's id towards the SDKs: its app key. */
    public static String getAppId() {
        return getAppKey();
    }

    /** The install channel id (appName@channel_platform_version), the same text as the UA mark. */
    public static String getTtid() {
        return getUserAgent();
    }

    public static Stage getConfigStage() {
        return config.stage;
    }

    public static boolean isPrereleaseConfig() {
        return config.prerelease;
    }

    private static String processName;

    /**
     * @return 当前进程名
     */
    public static String getProcessName() {
        if (processName != null) {
            return processName;
        }
        // Set before the lookup, so a failed lookup is cached too and never retried.
        processName = "";
        int pid = android.os.Process.myPid();
        // 返回运行的app
        ActivityManager activityManager = (ActivityManager)
                getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // The process entry whose pid matches this one supplies the name.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
            }
        }
        // The fallback reads this pid's command line from the proc file system; on any error the
        // name stays empty.
        if (StringUtils.isEmpty(processName)) {
            try {
                File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
                processName = ByteStreamUtils.readString(new FileInputStream(file)).trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        // True when the process name equals the package name, which Android uses by default for an
        // app's main process; false when no name was found.
        return context.getPackageName().equals(getProcessName());
    }

    /**
     * 获取环境名称
     */
    public static String getEnvName() {
        // Only a non-empty result is cached, so an empty one is resolved again on the next call,
        // and a later stage change does not refresh a cached name.
        if(StringUtils.isNotEmpty(cachedEnvName)) return cachedEnvName;

        // Example with the default codes: in TESTING the resolver gets 2, and in PRERELEASE or
        // PRODUCTION it gets 0.
        cachedEnvName = BundlePlatform.getService(EnvNameResolver.class).resolveEnvName((isTestStage() ? debugEnv : releaseEnv));
        return cachedEnvName;
    }

    /**
     * 获取 AppCode
     *
     * @return AppCode
     */
    public static String getAppCode() {
        return config.appCode;
    }

    public static String getChannel() {
        return config.channel;
    }

    public static boolean isTrackingEnabled() {
        return config.trackingEnabled;
    }

    public static boolean sdkEnabled = false;

    /**
     * 获取AppName
     */
    public static String getAppName() {
        return config.appName;
    }

    /**
     * 获取 UA 标识
     */
    public static String getUserAgent() {
        if (StringUtils.isNotEmpty(userAgent)) {
            return userAgent;
        }
        userAgent = String.format("%s@%s_%s_%s", getAppName(), getChannel(),
                DeviceInfo.getInstance().getPlatform(), getVersionName());
        return userAgent;
    }

    public static String getVersionCode() {
        loadPackageInfo();
        return versionCode;
    }

    public static String getVersionName() {
        loadPackageInfo();
        return versionName;
    }

    /** Same as getVersionName. */
    public static String getAppVersion() {
        return getVersionName();
    }

    /** The build number: the version code. */
    public static String getAppBuild() {
        return getVersionCode();
    }

    /** The signed-in account's nick, or null. */
    public static String getUserNick() {
        return BundlePlatform.getService(CommonAccountService.class).getUserNick();
    }

    /** A build run on a developer machine with no SDK back ends; none is. */
    public static boolean isLocalTest() {
        return false;
    }

    /** Crash reports carry the system log in debug builds only. */
    public static boolean isDumpSysLogEnabled() {
        return isDebugRunning();
    }

    public static int getDrawableId(String name) {
        try {
            // getIdentifier returns 0 for an unknown name; any exception, such as a null
            // application before init, also gives 0.
            return application.getResources().getIdentifier(name, "drawable", application.getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }

    private static void loadPackageInfo() {
        if (packageInfoLoaded) {
            return;
        }
        try {
            PackageInfo pInfo = getApplication().getPackageManager().getPackageInfo(
                    getApplication().getPackageName(), 0);
            versionName = pInfo.versionName;
            // The integer code becomes decimal text, so 42 becomes "42".
            versionCode = String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            CunLogger.error(TAG, "Failed to init package info", e);
        }
        // Set even after a failed lookup, so the versions then stay null with no retry.
        packageInfoLoaded = true;
    }

    /**
     * 创建URL
     */
    public static String buildUrl(String path) {
        // The host follows the stage: test stages first, then prerelease, otherwise production
        // over https. The path is appended unchanged, so the caller supplies any leading slash.
        if (isTestStage()) {
            return "http://h5.daily.example" + path;
        } else if (isPrerelease()) {
            return "http://h5.pre.example" + path;
        } else {
            return "https://h5.release.example" + path;
        }
    }

    /**
     * 获取 AppCode 对应的 AppName
     */
    public static String getAppDisplayName() {
        // A null or empty app code gives an empty name, the listed codes map to fixed display
        // names, and any other code is returned as it is.
        if (StringUtils.isEmpty(getAppCode())) {
            return "";
        } else if ("cunpartner".equals(getAppCode())) {
            return "村淘店掌";
        } else if ("cuntaocrm".equals(getAppCode())) {
            return "村淘工作平台";
        } else if ("cunPos".equals(getAppCode())) {
            return "天猫优品POS";
        } else if ("cunsuperb".equals(getAppCode())) {
            return "淘花";
        } else {
            return getAppCode();
        }
    }

    /**
     * sdk 是否开启日志开关
     *
     * @return 返回 sdk 是否开启日志开关
     */
    public static boolean isDebugEnabled() {
        // Stays true until a config is applied.
        return debugEnabled;
    }

}
