/*
 * Main configuration for the loader, stored in the sp_soLoader SharedPreferences. getConfig passes
 * each stored value through orangeConfig under the so_loader_group group. Construction records the
 * app version, purges data left by a previous version, and registers a ConfigUpdateListener whose
 * callbacks re-sync keys through syncOrangeKey. Patch descriptions arrive as JSON in parseUpdate,
 * which validates the payload, builds and prepares a SoPatch per entry, keeps the highest version
 * per library name and persists the payload. getPatches later rebuilds the same map from the saved
 * JSON.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.q;
import com.taobao.soloader.object.BaseConfig;
import com.taobao.soloader.object.PatchObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SoLoaderConfig extends BaseConfig {

    private Application application = null;
    private SharedPreferences prefs = null;
    /**
     * Stays null without an Application, or when q.a() returns null or throws; both methods that
     * use it check for null first.
     */
    private q orangeConfig = null;

    public SoLoaderConfig(Application application) {
        // With no Application, prefs stay null, so getString returns defaults and putConfig does
        // nothing.
        if (application == null) return;
        this.application = application;
        // Prefs are opened before checkAppVersion, which reads and writes them.
        ensurePrefs();
        checkAppVersion();
        String[] arrayOfString = {
                "so_loader_group"};
        try {
            // Any throwable here is only logged and construction still completes; when q.a()
            // returns null, lookups use stored values only.
            orangeConfig = q.a();
            if (orangeConfig == null) return;
            orangeConfig.a(arrayOfString, new ConfigUpdateListener(this), true);
        } catch (Throwable localThrowable) {
            SoLog.logException(localThrowable);
        }
    }

    private void checkAppVersion() {
        // An empty stored value, as on a first run, differs from a non-empty version name, so
        // clearOldData runs then too.
        String preAppVersion = getString("preAppVersion", "");
        String currentAppVersion = SoLoaderManager.getInstance().getVersionName();
        if (TextUtils.equals(preAppVersion, currentAppVersion)) return;
        clearOldData(preAppVersion);
    }

    private void clearOldData(String paramString) {
        String baseDir = SoLoaderManager.getInstance().getCacheDir();
        // Old files live under <cacheDir>/dir_soLoader/<previous version>.
        String dirName = "dir_soLoader" + File.separator + paramString;
        // The new version, the cleared names and the cleared update payload are written before any
        // directory check. Stored patch data is therefore dropped even when there is nothing to
        // delete.
        putConfig("preAppVersion", SoLoaderManager.getInstance().getVersionName());
        putConfig("names", "");
        putConfig("so_loader_update_data", "");

        if ((TextUtils.isEmpty(baseDir)) || (TextUtils.isEmpty(dirName))) return;

        SoLog.debug("soLoader purge " + paramString);
        File oldDir = new File(baseDir, dirName);
        if (!oldDir.exists()) return;

        // Deletion is handed to runOnWorker as a DeleteDirTask instead of running inline here.
        SoLoaderManager.getInstance().runOnWorker(new DeleteDirTask(this, oldDir));
    }

    final void syncOrangeKey(String paramString) {
        if (orangeConfig == null) return;
        // The stored value, or the key's default from items, is passed as the fallback to
        // orangeConfig.a. An equal result means nothing changed, and no write happens.
        String oldValue = getString(paramString, items.get(paramString).defaultValue);
        String newValue = orangeConfig.a("so_loader_group", paramString, oldValue);
        if (TextUtils.equals(newValue, oldValue)) return;
        if ("if_has_wait_time".equals(paramString)) {
            // A non-numeric wait time is logged and replaced by 100. The value goes to setWaitTime
            // and, unlike the other keys, is not written to prefs.
            long l = 100L;
            try {
                l = Long.parseLong(newValue);
            } catch (Throwable localThrowable) {
                SoLog.logException(localThrowable);
            }
            setWaitTime(l);
        } else if ("switch".equals(paramString)) {
            // initFromApp runs only when the stored switch changes from false to true, and it runs
            // before the new value is saved.
            if (("false".equals(oldValue)) && ("true".equals(newValue)))
                SoLoaderManager.getInstance().initFromApp();
            SoLog.logError("soLoader set  switch " + newValue);
            putConfig(paramString, newValue);
        } else {
            putConfig(paramString, newValue);
        }
    }

    @Override
    public String getConfig(String key, String defaultValue) {
        // Reads the stored value first, or defaultValue when it is absent. orangeConfig.a then
        // receives that value as its fallback, and its result is returned.
        String str = getString(key, defaultValue);
        if (orangeConfig == null) return str;
        return orangeConfig.a("so_loader_group", key, str);
    }

    public String getString(String key, String defaultValue) {
        ensurePrefs();
        if (prefs == null)
            return defaultValue;
        return prefs.getString(key, defaultValue);
    }

    private void ensurePrefs() {
        if (prefs != null) {
            return;
        }
        if (application != null) {
            prefs = application.getSharedPreferences("sp_soLoader", Context.MODE_PRIVATE);
        }
    }

    /**
     * Synchronized so that concurrent writers do not interleave their edits. commit writes
     * synchronously, so the caller blocks until the write finishes.
     */
    @Override
    public synchronized void putConfig(String key, String value) {
        ensurePrefs();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor localEditor = prefs.edit();
        localEditor.putString(key, value);
        localEditor.commit();
    }

    private List<SoPatch> buildPatches(PatchObject paramPatchObject) {
        // Returns null for incomplete patch objects (see isPatchComplete). It also returns null
        // for URLs that end in neither zip nor so, which are reported as ERR_INVALID_URL with the
        // URL appended.
        if (!SoPatchUtils.isPatchComplete(paramPatchObject)) return null;
        SoPatch patch = null;
        if (paramPatchObject.downloadUrl.endsWith("zip"))
            patch = new ZipSoPatch(paramPatchObject);
        else if (paramPatchObject.downloadUrl.endsWith("so"))
            patch = new SoFilePatch(paramPatchObject);
        else {
            SoConstants.ErrorCode localErrorCode = SoConstants.ERR_INVALID_URL.copy();
            localErrorCode.message += paramPatchObject.downloadUrl;
            SoMonitor.reportError(localErrorCode, null);
        }
        if (patch == null) return null;
        // install() runs synchronously on the calling thread, and the run is timed and logged as
        // prepareSo. Afterwards, only a patch whose state reached READY or LOADED is returned.
        SoPatchUtils.runTimed(new PatchRunTask(this, patch), "prepareSo");

        if (!patch.isReady()) return null;
        ArrayList localArrayList = new ArrayList();
        // A zip patch contributes the list from getSubPatches instead of itself.
        if ((patch instanceof ZipSoPatch))
            localArrayList.addAll(((ZipSoPatch) patch).getSubPatches());
        else
            localArrayList.add(patch);
        return (List<SoPatch>) localArrayList;
    }

    public Map<String, SoPatch> parseUpdate(JSONObject paramJSONObject) {
        if (paramJSONObject == null) return null;
        // Expects
        // {"data":{"hasUpdate":"true","sopatch":{"rollback","baseVersion","solist":[...]}}}.
        // Returns null when any level is missing, when hasUpdate is not exactly "true", when
        // baseVersion differs from the running version name, or when solist yields no patch
        // objects.
        JSONObject dataObject = paramJSONObject.getJSONObject("data");
        if (dataObject == null) return null;

        String str = dataObject.getString("hasUpdate");
        if ((TextUtils.isEmpty(str)) || (!"true".equals(str)))
            return null;

        JSONObject soPatchObject = dataObject.getJSONObject("sopatch");
        if (soPatchObject == null)
            return null;

        // Rollback is checked before baseVersion, so it applies whatever version the payload
        // names. It returns an empty, non-null map and persists nothing.
        if ("true".equals(soPatchObject.getString("rollback"))) {
            SoLog.logAndroidDebug("rollback");
            return new HashMap();
        }

        String baseVersion = soPatchObject.getString("baseVersion");
        if ((TextUtils.isEmpty(baseVersion)) || (!TextUtils.equals(baseVersion, SoLoaderManager.getInstance().getVersionName()))) {
            SoLog.logAndroidDebug("appVersion is not equal baseVersion : " + baseVersion + " currentAppVersion :" + SoLoaderManager.getInstance().getVersionName());
            return null;
        }

        JSONArray localJSONArray = soPatchObject.getJSONArray("solist");
        if ((localJSONArray != null) && (!localJSONArray.isEmpty())) {
            List<PatchObject> localList = PatchObject.create(baseVersion, localJSONArray);
            if ((localList == null) || (localList.isEmpty())) {
                return null;
            }
            HashMap<String, SoPatch> localHashMap = new HashMap<String, SoPatch>();
            for (int k = 0; k < localList.size(); k++) {
                // Entries that fail to build or prepare are skipped; the rest of the update still
                // goes ahead.
                List<SoPatch> patches = buildPatches(localList.get(k));

                if (patches == null) {
                    continue;
                }

                Iterator localIterator = patches.iterator();
                while (localIterator.hasNext()) {
                    // i stays 1 unless the map already holds the same name at an equal or higher
                    // version. For example, stored "3" with candidate "5" is replaced, while
                    // stored "5" with candidate "5" keeps the first. Non-numeric versions compare
                    // as 0.
                    int i = 1;
                    SoPatch localPatch = (SoPatch) localIterator.next();
                    String soName = localPatch.getSoName();
                    // keep only the highest version per key
                    if (localHashMap.containsKey(soName)) {
                        SoPatch localSoPatch = localHashMap.get(soName);
                        if (localSoPatch != null) {
                            long existingVersion = SoPatchUtils.parseLongSafe(localSoPatch.getVersion());
                            long candidateVersion = SoPatchUtils.parseLongSafe(localPatch.getVersion());
                            if (existingVersion >= candidateVersion)
                                i = 0;
                        }
                    }
                    if (i != 0)
                        localHashMap.put(soName, localPatch);
                }
            }
            // The whole original payload is saved, even if every entry was skipped, so getPatches
            // later re-runs this parse from prefs, building and installing patches again. names
            // holds the accepted keys, stripped of lib and .so and joined with ';'.
            putConfig("so_loader_update_data", JSON.toJSONString(paramJSONObject));
            putConfig("names", SoPatchUtils.joinNames(new ArrayList(localHashMap.keySet())));
            return localHashMap;
        }
        return null;
    }

    private Map<String, SoPatch> parseUpdateJson(String paramString) {
        try {
            // An empty or malformed string yields null. Parse errors are caught and logged here,
            // and a null object makes parseUpdate return null.
            JSONObject localJSONObject = JSON.parseObject(paramString);
            return parseUpdate(localJSONObject);
        } catch (Throwable localThrowable) {
            SoLog.logException(localThrowable);
        }
        return null;
    }

    @Override
    public Map<String, SoPatch> getPatches() {
        String str = getString("so_loader_update_data", "");
        return parseUpdateJson(str);
    }

    // reads an update payload pushed to the device's temp directory for testing
    public void loadTestConfig() {
        // If the file is absent, nothing happens. Lines are read as UTF-8 and joined with '\n'. A
        // read error is printed, and whatever was read before it is still used. Any non-empty text
        // is passed to updateConfigText.
        File localFile = new File("/data/local/tmp/dir_soLoader/.so_loader_test_remote.json");
        if (!localFile.exists()) {
            return;
        }
        StringBuilder localStringBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            FileInputStream localFileInputStream = new FileInputStream(localFile);
            InputStreamReader localInputStreamReader = new InputStreamReader(localFileInputStream, "UTF-8");
            BufferedReader openedReader = new BufferedReader(localInputStreamReader);

            reader = openedReader;
            String str;
            for (; ; ) {
                str = reader.readLine();
                if (str == null) break;
                localStringBuilder.append(str).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String str = localStringBuilder.toString();
        if (TextUtils.isEmpty(str))
            return;

        SoLoaderManager.getInstance().updateConfigText(str);
    }

    @Override
    public boolean isEnabled() {
        // Always on, whereas PropertiesConfig is on only when ignore_local_config is not true.
        return true;
    }
}
