/*
 * Singleton update listener that passes incoming config JSON to SoLoaderApi. init runs first: it
 * stores the Application and initializes SoLoaderApi. Each a(boolean, JSONObject, String) callback
 * forwards the JSON unless the app is debuggable and the type differs from k.g. The debuggable
 * flag is read once and cached in a static field.
 */
package unnamed;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.alibaba.fastjson.JSONObject;
import com.taobao.update.datasource.k;
import com.taobao.update.datasource.t;

public class SoPatchUpdater extends BaseUpdateListener implements t {

    /**
     * Shared across calls; null means the flag hasn't been read from ApplicationInfo yet.
     */
    private static Boolean debuggable;

    private Application application = null;

    /**
     * The holder class is initialized only on the first getInstance call, and class initialization
     * creates exactly one instance.
     */
    private static class SingletonHolder {
        private static final SoPatchUpdater INSTANCE = new SoPatchUpdater();
    }

    public static SoPatchUpdater getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void a(boolean mergeSuccess, JSONObject jsonData, String type) {
        if (!shouldApply(type)) {
            return;
        }
        SoLoaderApi.updateConfig(jsonData);
    }

    @Override
    public void a(t.a importantListener) {
    }

    public void init(Application application) {
        SoLog.logError("soPatchUpdater init");
        this.application = application;
        SoLoaderApi.init(application);
    }

    private boolean isDebuggable() {
        // Before init this returns false without caching, so every update type is applied.
        if (application == null) {
            return false;
        }
        if (debuggable == null) {
            try {
                ApplicationInfo appinfo = application.getApplicationInfo();
                debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
            } catch (Exception e) {
                debuggable = false;
            }
        }
        return debuggable;
    }

    private boolean shouldApply(String updateType) {
        // Example: a debuggable build receiving a type other than k.g gets false and skips the
        // config, while a non-debuggable build applies every type.
        return !isDebuggable() || k.g.equals(updateType);
    }

    public String getType() {
        return "sopatch";
    }
}
