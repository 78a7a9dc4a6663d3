/*
 * Reports load and config-update outcomes as AppMonitor alarms under the "SO_LOADER" business
 * type, and sends ErrorCode failures with an optional throwable through BizErrorReporter. Load
 * results are also echoed to Android debug logging; update results and reportError are not.
 */
package unnamed;

import android.app.Application;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.alibaba.mtl.appmonitor.AppMonitor;

public class SoMonitor {

    public static final String BIZ_TYPE = "SO_LOADER";
    public static final String ACTION_LOAD_SO = "loadSo";
    public static final String ACTION_UPDATE_CONFIG = "updateConfig";

    public static void reportLoadSuccess(String soName) {
        SoLog.logAndroidDebug(soName + " success");
        commitSuccess(ACTION_LOAD_SO, soName);
    }

    public static void reportLoadFailure(String soName, String errorCode, String errorMessage) {
        SoLog.logAndroidDebug(soName + " failed " + errorMessage);
        commitFail(ACTION_LOAD_SO, soName, errorCode, errorMessage);
    }

    public static void reportIgnored(String soName) {
    }

    /**
     * The affected names travel as one argument string in the alarm.
     */
    public static void reportUpdateSuccess(String soNames) {
        commitSuccess(ACTION_UPDATE_CONFIG, soNames);
    }

    public static void reportUpdateFailure(String soNames, String errorCode, String errorMessage) {
        commitFail(ACTION_UPDATE_CONFIG, soNames, errorCode, errorMessage);
    }

    private static void commitSuccess(String action, String args) {
        AppMonitor.Alarm.commitSuccess(BIZ_TYPE, action, args);
    }

    private static void commitFail(String action, String args, String errorCode, String errorMessage) {
        AppMonitor.Alarm.commitFail(BIZ_TYPE, action, args, errorCode, errorMessage);
    }

    /**
     * Dropped silently until the manager has an application, since the reporter needs one. The
     * error code is sent as a string, the message as the detail, the calling thread is recorded,
     * and a throwable is attached only when given.
     */
    public static void reportError(SoConstants.ErrorCode error, Throwable e) {
        Application app = SoLoaderManager.getInstance().getApplication();
        if (app == null) {
            return;
        }
        BizErrorModule module = new BizErrorModule();
        module.businessType = BIZ_TYPE;
        module.aggregationType = AggregationType.CONTENT;
        module.exceptionCode = String.valueOf(error.code);
        module.exceptionDetail = error.message;
        module.thread = Thread.currentThread();
        if (e != null) {
            module.throwable = e;
        }
        BizErrorReporter.getInstance().send(app, module);
    }
}
