/*
 * Static entry point for native libraries: init hands the application to the singleton manager
 * once, findLibraryPath resolves a file path, and load first checks the manager's patch for the
 * name, then falls back to System.loadLibrary. Results reach the caller through LoadCallback, and
 * every failure is also logged with its error message.
 */
package unnamed;

import static unnamed.SoConstants.*;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import dalvik.system.PathClassLoader;

import java.io.File;

public class SoLoaderApi {
    public static final String TAG = "SoLoader";
    /**
     * Becomes true only after a non-null application is seen, so a call with null can be repeated
     * later.
     */
    public static volatile boolean initialized = false;

    public static void notifySuccess(LoadCallback l) {
        if (l != null) {
            l.onSuccess();
        }
    }

    /**
     * Logs the message even when there is no listener.
     */
    public static void notifyFailure(LoadCallback l, ErrorCode code) {
        Log.e(TAG, code.message);
        if (l != null) {
            l.onFailure(code);
        }
    }

    public interface LoadCallback {
        void onSuccess();
        void onFailure(ErrorCode code);
    }

    public static void init(Application app) {
        if (initialized) {
            return;
        }
        if (null == app) {
            SoLog.logError("soLoader init failed cause app is null");
            return;
        }
        initialized = true;
        SoPatchUtils.runTimed(new InitTask(app), "soLoader init");
    }

    /**
     * Order of lookup: the configured patch's URL when the switch is on and the name is enabled,
     * then the class loader's findLibrary if that file exists, then the cache dir with "/cache"
     * turned into "/lib", e.g. "/data/data/pkg/cache" becomes "/data/data/pkg/lib" joined with
     * toLibFileName's result. If neither file exists, whatever findLibrary returned comes back,
     * possibly null.
     */
    public static String findLibraryPath(String soName) {
        SoLoaderManager manager = SoLoaderManager.getInstance();
        if (manager.isSwitchOn() && manager.isSoEnabled(soName)) {
            SoPatch patch = manager.findItem(soName);
            if (patch != null) {
                return patch.getUrl();
            }
        }
        String result = null;
        try {
            ClassLoader cl = SoLoaderApi.class.getClassLoader();
            if (cl instanceof PathClassLoader) {
                result = ((PathClassLoader) cl).findLibrary(soName);
                if (result != null && new File(result).exists()) {
                    return result;
                }
            }
            String libFileName = SoPatchUtils.toLibFileName(soName);
            String cacheDir = SoLoaderManager.getInstance().getCacheDir();
            if (!TextUtils.isEmpty(cacheDir) && cacheDir.contains("/cache")) {
                File f = new File(cacheDir.replace("/cache", "/lib"), libFileName);
                if (f.exists()) {
                    return f.getAbsolutePath();
                }
            }
        } catch (Throwable e) {
            SoLog.logException(e);
        }
        return result;
    }

    /**
     * Starts from a copy of the generic error so each branch can overwrite or extend its message
     * without touching the constant.
     */
    private static void loadInternal(String soName, boolean loadSystem, LoadCallback listener) {
        ErrorCode error = ERR_GENERIC.copy();

        try {
            if (SoLoaderManager.getInstance().isSwitchOn()) {
                SoPatch patch = SoLoaderManager.getInstance().findItem(soName);
                if (patch != null) {
                    error = patch.validate();
                    // A validated patch reports success and returns here without calling
                    // System.loadLibrary.
                    if (error == SUCCESS) {
                        notifySuccess(listener);
                        SoMonitor.reportLoadSuccess(soName);
                        return;
                    } else {
                        SoMonitor.reportLoadFailure(
                                soName, String.valueOf(error.code), error.message);
                    }
                } else {
                    // A name that is enabled but has no patch yet is reported as not prepared; a
                    // name absent from config only sets the error.
                    if (SoLoaderManager.getInstance().isSoEnabled(soName)) {
                        error = ERR_NOT_PREPARED.copy();
                        SoMonitor.reportLoadFailure(
                                soName, String.valueOf(error.code), error.message);
                    } else {
                        error = ERR_CONFIG_NOT_EXIST.copy();
                    }
                    // Prefixes the name, e.g. "foo so config is not existed".
                    error.message = soName + " " + error.message;
                }
            } else {
                error = ERR_OFF.copy();
                SoLog.logError(error.message);
            }
        } catch (Throwable e) {
            // Any throw replaces the message with the stack trace, keeping the error code picked
            // so far.
            error.message = SoPatchUtils.stackTraceToString(e);
            SoLog.logError(error.message);
        }
        // Reached after any failure above, including a failed patch validation, so the system
        // library can still satisfy the request.
        if (loadSystem) {
            try {
                System.loadLibrary(soName);
                notifySuccess(listener);
                return;
            } catch (Throwable e) {
                // Appends the load error to the earlier message so the failure callback carries
                // both causes.
                error.message += SoPatchUtils.stackTraceToString(e);
                SoLog.logError(error.message);
            }
        }
        notifyFailure(listener, error);
    }

    /**
     * Always allows the System.loadLibrary fallback.
     */
    public static void load(String soName, LoadCallback listener) {
        loadInternal(soName, true, listener);
    }

    public static void loadAbsolute(String soPath, LoadCallback listener) {
        /**
         * 加载一个绝对路径下的so, so名称.so
         */
        try {
            // Success is only signalled if System.load returns; on a throw the listener gets a
            // generic code carrying the stack trace.
            System.load(soPath);
        } catch (Throwable e) {
            ErrorCode error = ERR_GENERIC.copy();
            error.message = SoPatchUtils.stackTraceToString(e);
            notifyFailure(listener, error);
            SoLog.logError(error.message);
            return;
        }
        notifySuccess(listener);
    }

    public static void updateConfig(JSONObject config) {
        SoLoaderManager.getInstance().updateConfig(config);
    }

    public static void updateConfigText(String conf) {
        SoLoaderManager.getInstance().updateConfigText(conf);
    }

}
