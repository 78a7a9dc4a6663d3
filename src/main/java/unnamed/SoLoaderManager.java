/*
 * Lazily created singleton that owns the application, cached cache/version paths, the local and
 * remote configs, the name-to-patch map and the enabled names. init stores the application and
 * queues ConfigInitTask on a single-thread executor, and later updates go through the same
 * executor, so config loading and updates run one at a time in submission order. The local
 * properties config is used only when it exists and reports itself enabled; otherwise the remote
 * config answers isSwitchOn and supplies names and patches. findItem combines the enabled names,
 * the patch map and a list of versions it will no longer return.
 */
package unnamed;

import static unnamed.SoConstants.*;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.soloader.object.BaseConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 核心类
 */
public class SoLoaderManager {

    private static SoLoaderManager instance ;
    /**
     * Null means not yet computed; once set it is kept for the life of the process.
     */
    private static Boolean debuggable;

    // 路径和版本的缓存
    private String cachePath = null;
    private String versionName = null;
    private String versionDirPath = null;
    private String zipDirPath = null;

    private Application application;

    // 配置的信息和数据
    private PropertiesConfig localConfig;
    /**
     * Replaced on every loadConfigNames call; package-visible so ConfigUpdateTask can parse
     * updates with it.
     */
    SoLoaderConfig remoteConfig;
    /**
     * Name to patch; emptied and refilled together with enabledNames by updateItems.
     */
    final ConcurrentHashMap<String, SoPatch> soItems = new ConcurrentHashMap<String, SoPatch>();
    /**
     * Names allowed to load; first appended from config names, then replaced by the keys of each
     * map given to updateItems.
     */
    private final List<String> enabledNames = new ArrayList<String>();

    /**
     * 请求时还没有配置条目的 so 名称。
     */
    private final List<String> pendingNames = new CopyOnWriteArrayList<String>();
    /**
     * Patch versions findItem will no longer return.
     */
    private final List<String> loadedKeys = new CopyOnWriteArrayList<String>();

    /**
     * 单线程执行配置相关的任务
     */
    private final ExecutorService workerExecutor = Executors.newSingleThreadExecutor();

    private SoLoaderManager() {
    }

    /**
     * Null tasks are dropped; others run one after another on the single worker thread.
     */
    public void runOnWorker(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        workerExecutor.execute(runnable);
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Gives "/data/local/tmp/dir_soLoader/<abi>", or null when the folder cannot be ensured.
     */
    public String getLocalTmpDir() {
        File dir = new File(LOCAL_SO_DIR, SoPatchUtils.getCpuAbi());
        if (!SoPatchUtils.ensureDir(dir)) {
            return null;
        }
        return dir.getAbsolutePath();
    }

    /**
     * Builds "<cache>/dir_soLoader/<module>/<abi>" and returns null when there is no application,
     * no cache path, the folder cannot be ensured, or anything throws.
     */
    public String getSoPath(String module, String abi) {
        try {
            if (null == application) {
                return null;
            }
            String cache = getCacheDir();
            if (TextUtils.isEmpty(cache)) {
                return null;
            }
            String dir = SO_DIR_NAME + File.separator + module + File.separator + abi;
            File f = new File(cache, dir);
            if (!SoPatchUtils.ensureDir(f)) {
                return null;
            }
            return f.getAbsolutePath();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Builds "<cache>/dir_soLoader/<versionName>/<abi>" once and caches it; when ensuring the
     * folder fails nothing is cached, so the next call tries again.
     */
    public String getVersionDir() {
        try {
            String cacheDir = getCacheDir();
            if (TextUtils.isEmpty(cacheDir)) {
                return null;
            }
            if (TextUtils.isEmpty(versionDirPath) && !TextUtils.isEmpty(cacheDir)) {
                String dirPath = SO_DIR_NAME + File.separator + getVersionName() + File.separator + SoPatchUtils.getCpuAbi();
                File file = new File(cacheDir, dirPath);
                if (!SoPatchUtils.ensureDir(file)) {
                    return null;
                }
                versionDirPath = file.getAbsolutePath();
            }
            return versionDirPath;
        } catch (Throwable e) { }
        return null;
    }

    public SoLoaderConfig getRemoteConfig() {
        return remoteConfig;
    }

    /**
     * Builds "<cache>/dir_soLoader/zip"; returns null while the cache path is empty.
     */
    public String getZipDir() {
        String cacheDir = getCacheDir();
        if (TextUtils.isEmpty(zipDirPath) && !TextUtils.isEmpty(cacheDir)) {
            File file = new File(cacheDir, (SO_DIR_NAME + "/zip"));
            zipDirPath = file.getAbsolutePath();
            if (!SoPatchUtils.ensureDir(file)) {
                return null;
            }
        }
        return zipDirPath;
    }

    /**
     * Returns false, without caching, until an application is set; after that the manifest's
     * debuggable flag is read once, and an exception counts as not debuggable.
     */
    public boolean isDebuggable() {
        if (null == application) {
            return false;
        }
        if (null == debuggable) {
            try {
                debuggable = (0 != (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
            } catch (Exception e) {
                debuggable = false;
            }
        }
        return debuggable;
    }

    /**
     * Cached after the first non-empty result; returns null when no application or cache dir
     * exists, and "" only if something throws.
     */
    public String getCacheDir() {
        try {
            if (TextUtils.isEmpty(cachePath)) {
                if (application != null) {
                    File cache = application.getCacheDir();
                    if (null != cache) {
                        cachePath = cache.getAbsolutePath();
                    }
                }
            }
            return cachePath;
        } catch (Throwable e) {
            // ignored
        }
        return "";
    }

    /**
     * A failed package lookup returns "1" without caching it, so the next call retries; without an
     * application the result can be null.
     */
    public String getVersionName() {
        if (TextUtils.isEmpty(versionName) && application != null) {
            try {
                PackageInfo pi = application.getPackageManager()
                        .getPackageInfo(application.getPackageName(), 0);
                versionName = pi.versionName;
            } catch (Exception e) {
                return "1";
            }
        }
        return versionName;
    }

    public static SoLoaderManager getInstance() {
        if (instance == null) {
            synchronized (SoLoaderManager.class) {
                if (instance == null) {
                    instance = new SoLoaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing before the first init; otherwise reruns init with the stored application,
     * queueing another ConfigInitTask.
     */
    public void initFromApp() {
        if (application == null) {
            return;
        }
        init(application);
    }

    /**
     * The application is stored before the task is queued so the task sees it.
     */
    public void init(Application app) {
        this.application = app;
        SoLog.debug("soloader init");
        // 不会阻塞 init 方法
        workerExecutor.execute(new ConfigInitTask(this));
    }

    /**
     * When the remote config says to ignore local config, this returns before localConfig is
     * assigned, so a still-null localConfig keeps useRemoteConfig true. Names are appended here;
     * updateItems later clears and replaces them.
     */
    final void loadConfigNames() {

        remoteConfig = new SoLoaderConfig(application);
        String ignoreLocalConfig = remoteConfig.getConfig(KEY_IGNORE_LOCAL_CONFIG, FALSE_STRING);
        if (TRUE_STRING.equals(ignoreLocalConfig)) {
            return;
        }

        // 本地测试开关文件
        String confFilePath = LOCAL_SWITCH_FILE ;
        localConfig = new PropertiesConfig(new File(confFilePath));
        BaseConfig config =
                (useRemoteConfig() ? remoteConfig : localConfig);
        List<String> soInfos = config.getNames();
        if (soInfos != null && !soInfos.isEmpty()) {
            enabledNames.addAll(soInfos);
        }
    }

    /**
     * Uses the same local-or-remote choice as isSwitchOn; a null patch map leaves items unchanged.
     */
    final void applyConfig() {
        BaseConfig config = useRemoteConfig() ? remoteConfig : localConfig;
        Map<String, SoPatch> infoMap = config.getPatches();
        this.updateItems(infoMap);
    }

    /**
     * A null map is a no-op, while an empty map clears both the items and the enabled names,
     * disabling every name.
     */
    void updateItems(Map<String, SoPatch> map) {
        if (map == null) {
            return;
        }
        soItems.clear();
        enabledNames.clear();
        if (!map.isEmpty()) {
            for (Map.Entry<String, SoPatch> e : map.entrySet()) {
                soItems.put(e.getKey(), e.getValue());
                enabledNames.add(e.getKey());
            }
        }
    }

    /**
     * Before ConfigInitTask has run the chosen config can be null, which reads as off. The value
     * found is written back, and parseBoolean means only "true" in any letter case turns the
     * switch on.
     */
    public boolean isSwitchOn() {
        BaseConfig config = (useRemoteConfig()? remoteConfig : localConfig) ;
        if (config == null) {
            return false;
        }
        BaseConfig.ConfigItem item = config.items.get(KEY_SWITCH);
        String value = config.getConfig(KEY_SWITCH, item != null ? item.defaultValue : FALSE_STRING);
        config.putConfig(KEY_SWITCH, value);
        return Boolean.parseBoolean(value);
    }

    /**
     * e.g. "foo-1.2" with a version name; without one the current time in milliseconds is used, so
     * the key changes between calls.
     */
    public String getVersionedKey(String soName) {
        String versionName = getVersionName();
        return soName + "-" + (TextUtils.isEmpty(versionName) ? System.currentTimeMillis() : versionName);
    }

    /**
     * Remote wins unless a local config exists and reports itself enabled.
     */
    public boolean useRemoteConfig() {
        return (localConfig == null || !localConfig.isEnabled());
    }

    public boolean isSoEnabled(String soName) {
        // 名字和集合比较，包含
        return enabledNames.contains(soName);
    }

    /**
     * Returns the patch only for an initialized, enabled name whose patch exists and whose version
     * is not in loadedKeys. Example: "a" is requested before its entry exists and goes into
     * pendingNames; once "a" has version v1 and "b" v2, a request for "b" copies v1 into
     * loadedKeys and returns b, and every later request for "a" returns null.
     */
    public SoPatch findItem(String soName) {
        if (application == null) {
            SoLog.logError("mApp is null cause not initialized");
            return null;
        }
        if (!isSoEnabled(soName)) {
            return null;
        }
        SoPatch target = soItems.get(soName);
        if (target == null) {
            // 还没有配置条目，记为待定
            pendingNames.add(soName);
            return null;
        }
        if (loadedKeys.contains(target.getVersion())) {
            return null;
        }
        // 待定名称如今已有配置的，其版本不再返回
        for (String name : pendingNames) {
            SoPatch patch = soItems.get(name);
            if (patch != null) {
                loadedKeys.add(patch.getVersion());
            }
        }
        // Checked again because the sweep may just have added this patch's own version.
        if (loadedKeys.contains(target.getVersion())) {
            return null;
        }
        return target;
    }

    /**
     * Requires init; queueing puts the update after any ConfigInitTask already waiting on the
     * worker.
     */
    public void updateConfig(JSONObject config) {
        if (this.application == null) {
            SoLog.logError("mApp is null cause not initialized");
            return;
        }
        workerExecutor.execute(new ConfigUpdateTask(this, config));
    }

    public void updateConfigText(String confText) {
        if (application == null) {
            SoLog.logError("mApp is null cause not initialized");
            return;
        }

        // Empty text is reported as an error and nothing is queued; text that fails to parse is
        // logged and reported as invalid.
        if (TextUtils.isEmpty(confText)) {
            SoMonitor.reportError(ERR_UPDATE_EMPTY, null);
        } else {
            try {
                updateConfig(JSON.parseObject(confText));
            } catch (Throwable e) {
                SoLog.logException(e);
                SoMonitor.reportError(ERR_UPDATE_INVALID, e);
            }
        }
    }
}
