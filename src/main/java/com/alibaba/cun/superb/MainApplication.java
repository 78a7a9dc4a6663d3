/*
 * Sets up the application at process start: onCreate builds the runtime configuration, then starts
 * the bundle platform, and only if that succeeds goes on to patching, screen info, theme, push,
 * toolbar, status bar, network interception and login styling. Later steps depend on earlier ones,
 * since bundle setup and the interceptor choice read values from the runtime configuration and
 * services from the bundle platform. Debug runs also get a toast and a reflection step on the
 * current ActivityThread.
 */
package com.alibaba.cun.superb;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import anetwork.channel.interceptor.InterceptorManager;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.alibaba.cun.superb.account.SuperbLoginAppearance;
import com.android.alibaba.ip.server.InstantPatcher;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.media.ui.MultiSelectPhotoFolderActivity;
import com.taobao.cun.bundle.foundation.media.ui.MultiSelectPhotoFolderDetailsActivity;
import com.taobao.cun.bundle.foundation.media.ui.PreviewPhotoActivity;
import com.taobao.cun.bundle.framework.FrameworkConfig;
import com.taobao.cun.bundle.push.PushService;
import com.taobao.cun.network.ExecutorManager;
import com.taobao.cun.projectconfig.Stage;
import com.taobao.cun.ui.statusbar.StatusBarUtil;
import com.taobao.cun.ui.toolbar.data.ToolbarDefaults;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.DeviceInfo;
import com.taobao.cun.util.StringUtils;
import com.taobao.tao.util.TaobaoImageUrlStrategy;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsSdk;
import unnamed.AppBundleFactory;
import unnamed.BundlePlatform;
import unnamed.CommonAccountService;
import unnamed.DialogToastManager;
import unnamed.MtopRequestInterceptor;
import unnamed.PopupActivityCallbacks;
import unnamed.ProcessUtil;
import unnamed.RuntimeConfig;
import unnamed.ScreenInfo;
import unnamed.ThemeConfig;
import unnamed.ThemeManager;

public class MainApplication extends Application {

    /**
     * Name of the ini file the bundle platform reads its bundles from, loaded with this
     * application's class loader.
     */
    private static final String bundlesConfigName="bundles_config.ini";

    /**
     * Host names handed to the image URL strategy as exact domains to exclude.
     */
    private static final String[] tbcdnDomains = new String[]{
            "a.tbcdn.cn", "b.tbcdn.cn",
            "gqrcode.alicdn.com","g.tbcdn.cn",
            "m.alicdn.com","assets.alicdn.com",
            "g.alicdn.com","ag.alicdn.com",
            "a.dd.alicdn.com","uaction.alicdn.com",
            "wwc.alicdn.com","osdes.alicdn.com",
            "download.taobaocdn.com","gtb-fun.alicdn.com",
            "qianniu.alicdn.com","gamc.alicdn.com",
            "glife-img.alicdn.com", "ossgw.alicdn.com",
            "sc01.alicdn.com","sc02.alicdn.com",
            "gw.alicdn.com","gw3.alicdn.com",
            "ubanner.alicdn.com","gw.alipayobjects.com",
            "img.alicdn.com"
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // On non-ARM devices the method returns right after the base call, so none of the setup
        // below runs and sdkEnabled is not set here.
        if (!DeviceInfo.isArm()) {
            return;
        }
        Log.d(MainApplication.class.getSimpleName(),"onCreate,processInfo = "+ProcessUtil.getCurrentProcessName());
        /**启动前提前需要配置好RuntimeConfig的启动数据**/
        RuntimeConfig.init(this, buildAppConfig());
        RuntimeConfig.setStage(Stage.PRODUCTION);
        registerActivityLifecycleCallbacks(new PopupActivityCallbacks());
        TaobaoImageUrlStrategy.getInstance().setExactExcludeDomain(tbcdnDomains);

        // If the bundle platform fails to start, every later step is skipped, since those steps
        // look up services from it.
        if (!initBundles()) {
            return;
        }
        initInstantPatch();
        ScreenInfo.init(this);

        initTheme();

        initPush();

        BundlePlatform.addObserver(new WebViewInterceptService());
        configureToolbarDefaults();
        initStatusBar();
        initNetworkInterceptor();

        initLogin();
        // The toast shows only in a debug run and only in the main process, naming the current
        // stage.
        if (RuntimeConfig.isDebugRunning() && RuntimeConfig.isMainProcess(this)) {
            Toast.makeText(this,"当前为debug模式，环境为："+RuntimeConfig.getStage().toString(),Toast.LENGTH_SHORT).show();
        }
        // Set only after every earlier step has run; the early returns above leave it untouched.
        RuntimeConfig.sdkEnabled=true;
        //反射黑名单
        if (shouldDisableHiddenApiCheck()) {
            disableHiddenApiWarning();
        }
    }

    private void initInstantPatch() {
        try {
            // Any exception from creating or applying the patch is logged by its message, and
            // startup goes on.
            InstantPatcher instantPatcher = InstantPatcher.create(this);
            instantPatcher.applyPatch();
        } catch (Exception e) {
            CunLogger.error("InstantPatch", e.getMessage());
        }
    }

    private unnamed.AppConfig buildAppConfig(){
        unnamed.AppConfig config = new unnamed.AppConfig();
        // The build type comes from the installed package's debuggable flag, not from
        // RuntimeConfig, which is not yet initialized when this runs.
        config.buildType = isDebugBuild() ? "debug" : "release";
        config.appKey = "YOUR_APP_KEY";
        config.appName = "600000";
        config.appCode = "cunsuperb";
        config.channel = "cunsuperb";
        config.logEnabled = false;
        config.stage = Stage.PRODUCTION;
        config.prerelease = AppConfig.debugFlag;
        return config;
    }

    private boolean initBundles(){
        FrameworkConfig frameworkConfig = new FrameworkConfig();
        frameworkConfig.enableLazyInit = RuntimeConfig.isDebugRunning();
        // The app code read here comes from the config built in buildAppConfig, so
        // RuntimeConfig.init must run first; with that config the preload list is http, https,
        // cunsuperb and the process name is cunsuperb.
        frameworkConfig.preloadBundles = new String[]{"http", "https", RuntimeConfig.getAppCode()};
        frameworkConfig.processName = RuntimeConfig.getAppCode();
        frameworkConfig.application = this;

        try {
            // Platform init and ini loading share one try: an exception from either is logged and
            // reported as false, which makes onCreate stop.
            BundlePlatform.init(this, ExecutorManager.getInstance().getThreadPool(), DialogToastManager.getInstance(), frameworkConfig, new AppBundleFactory());
            BundlePlatform.initFromIni(bundlesConfigName, getClassLoader());
            return true;
        } catch (Exception e) {
            CunLogger.error("initBundles", "application init error", e);
            return false;
        }
    }

    private void initStatusBar(){
        StatusBarUtil.Builder builder = new StatusBarUtil.Builder();
        List<Class> list = new ArrayList<>();
        list.add(MultiSelectPhotoFolderActivity.class);
        list.add(MultiSelectPhotoFolderDetailsActivity.class);
        list.add(PreviewPhotoActivity.class);
        // The status bar uses the same red as the theme and toolbar defaults, mode 0, the three
        // photo activities as a whitelist and six activities added by class name.
        builder.setColor(Color.parseColor("#FF0026")).setMode(0)
                .setWhiteList(list)
                .addActivity("com.taobao.cun.service.qrcode.activity.CunQRCodeActivity")
                .addActivity("com.alibaba.cun.bundle.flutter.PolestarFlutterActivity")
                .addActivity("com.alibaba.cun.superb.activity.MainMiniAppActivity")
                .addActivity("com.alibaba.cun.superb.main.MainTabActivity")
                .addActivity("com.alibaba.cun.superb.main.MainTabGuestActivity")
                .addActivity("com.taobao.cun.bundle.share.pattern2.view.activity.SharePattern2Activity")
                .build().apply(this);
    }

    private void initPush(){
        PushService pushService = BundlePlatform.getService(PushService.class);
        // Device registration reports back through a callback that is given this application.
        pushService.registerDevice(this,new RegisterCallback(this));
        org.android.agoo.huawei.b.a(this);
        org.android.agoo.xiaomi.b.a(this,"YOUR_MIPUSH_APP_ID","YOUR_MIPUSH_APP_KEY");
        org.android.agoo.vivo.d.a(this);
        AnalyticsSdk.init(this,"YOUR_ANALYTICS_APP_KEY","YOUR_ANALYTICS_APP_SECRET");
    }

    private boolean isDebugBuild() {
        PackageInfo packageInfo = null;
        try {
            // Returns false when the package info lookup throws or yields null; otherwise true
            // only if the FLAG_DEBUGGABLE bit is set in the application flags.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            return false;
        }
        if (packageInfo == null) {
            return false;
        }
        return ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    private void initNetworkInterceptor() {
        // In a debug run the request interceptor is always added; otherwise it is added only for
        // users listed in the remote config entry NetworkInterceptUserList.
        if (RuntimeConfig.isDebugRunning()) {
            InterceptorManager.addInterceptor(new MtopRequestInterceptor());
        } else {
            String userConfig = BundlePlatform.getService(ConfigCenterService.class).getConfig("NetworkInterceptUserList", null);
            if (StringUtils.isNotEmpty(userConfig)) {
                String curUserId = BundlePlatform.getService(CommonAccountService.class).getUserId();
                // A comma list is split and each entry compared with the current user id: for
                // config a,b and user b, entry b matches and the interceptor is added; a value
                // without a comma must equal the id as a whole.
                if (userConfig.contains(",")) {
                    for (String userId : userConfig.split(",")) {
                        if (userId.equals(curUserId)) {
                            InterceptorManager.addInterceptor(new MtopRequestInterceptor());
                        }
                    }
                } else if (userConfig.equals(curUserId)) {
                    InterceptorManager.addInterceptor(new MtopRequestInterceptor());
                }
            }
        }
    }

    private void configureToolbarDefaults(){
        // The white title and red theme color match the title and theme colors given in initTheme.
        ToolbarDefaults.defaultTitleColor = "#FFFFFF";
        ToolbarDefaults.defaultThemeColor = "#FF0026";
    }

    private void initTheme() {
        // Only the theme color is red; the title, action, background, subtitle, icon, shadow and
        // divider colors are all white.
        ThemeConfig.Builder builder = new ThemeConfig.Builder();
        builder.themeColor("#FF0026")
                .titleColor("#FFFFFF")
                .actionColor("#FFFFFF")
                .bgColor("#FFFFFF")
                .subtitleColor("#FFFFFF")
                .iconColor("#FFFFFF")
                .shadowColor("#FFFFFF")
                .dividerColor("#FFFFFF");
        ThemeManager.getInstance().setConfig(builder.build());
    }

    private void initLogin(){
        AliUserLogin.setLoginAppreanceExtions(new SuperbLoginAppearance());
    }

    private boolean shouldDisableHiddenApiCheck() {
        // 调试模式
        return RuntimeConfig.isDebugRunning();
    }

    private void disableHiddenApiWarning() {
        // Each reflective step has its own try, so a failure in the first is printed and the
        // second still runs.
        try {
            Class forName = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = forName.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null target; the flag
            // mHiddenApiWarningShown is then set to true on the returned object.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
