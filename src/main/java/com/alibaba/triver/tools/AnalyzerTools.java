/*
 * Runs a log-capture session and persists session data. startLogcat sets the static analyzing
 * flag, spawns a logcat process in logcatProcess, and hands it to LogcatCaptureTask, which writes
 * matching lines to a LOG file; stopLogcat destroys that process and clears the flag. saveInfo,
 * loadInfo and deleteInfo serialize, read back or remove a HashMap in an "info" file in the same
 * cache subdirectory the capture and load tasks use. showFloatBall attaches a floating view whose
 * click opens the analyzer screen.
 */
package com.alibaba.triver.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.WorkerThread;
import android.util.Log;
import android.view.ViewGroup;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class AnalyzerTools {
    public static final String TAG = "TriverAnalyzerTools";
    private static final String logTag = TAG;
    /**
     * Set by startLogcat and read by LogcatCaptureTask; stopLogcat destroys it and resets it to
     * null.
     */
    static Process logcatProcess;
    public static final String INFO = "info";
    public static final String API = "api";
    public static final String LAUNCH = "launch";
    public static final String LAUNCH_TIP = "launch_tip";
    public static final String API_TIP = "api_tip";
    public static final String REMOVE_CACHE = "remove_cache";
    /**
     * Set true before the process is spawned, so a second startLogcat call returns early. Only
     * stopLogcat or a direct setAnalyzing(false) clears it.
     */
    private static boolean analyzing;

    /**
     * Destroying the process ends its output stream, which ends the read loop in
     * LogcatCaptureTask.
     */
    public static final void stopLogcat() {
        if (logcatProcess != null) {
            logcatProcess.destroy();
            logcatProcess = null;
        }
        setAnalyzing(false);
    }

    @WorkerThread
    public static void saveInfo(Context context, HashMap info) {
        try {
            File dir = new File(context.getCacheDir() + File.separator +
                    com.alibaba.ariver.commonability.file.l.c("currentApp"));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File infoFile = new File(dir, INFO);
            if (infoFile.exists()) {
                infoFile.delete();
            }
            infoFile.createNewFile();
            ObjectOutputStream outputStream =
                    new ObjectOutputStream(new FileOutputStream(infoFile));
            outputStream.writeObject(info);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    @WorkerThread
    public static HashMap<String, String> loadInfo(Context context) {
        try {
            File dir = new File(context.getCacheDir() + File.separator +
                    com.alibaba.ariver.commonability.file.l.c("currentApp"));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File infoFile = new File(dir, INFO);
            if (infoFile.exists()) {
                ObjectInputStream inputStream =
                        new ObjectInputStream(new FileInputStream(infoFile));
                HashMap info = (HashMap)inputStream.readObject();
                inputStream.close();
                return info;
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * The view is attached with the application context. The click listener keeps the caller's
     * context, which it later uses to start the analyzer activity.
     */
    public static void showFloatBall(Context context, ViewGroup parent, String nick) {
        FloatingViewHelper.addFloatingView(
            RVProxy.get(RVEnvironmentService.class).getApplicationContext(), R.layout.triver_floatball, parent,
            new OpenAnalyzerClickListener(context));
    }

    @SuppressLint("StaticFieldLeak")
    public static void startLogcat(final Context context, String nick) {
        try {
            if (isAnalyzing()) {
                return;
            }
            setAnalyzing(true);
            final long startTime = System.currentTimeMillis();
            // The "*:D" filter selects every tag at debug priority and above.
            logcatProcess = Runtime.getRuntime().exec("logcat *:D");
            new LogcatCaptureTask(context, startTime).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    /**
     * LogcatCaptureTask calls this at the start of each capture, so info saved in an earlier
     * session does not survive into a new one.
     */
    static void deleteInfo(Context context) {
        File dir = new File(context.getCacheDir() + File.separator +
                com.alibaba.ariver.commonability.file.l.c("currentApp"));
        if (!dir.exists()) {
            return;
        }
        File infoFile = new File(dir, INFO);
        if (infoFile.exists()) {
            infoFile.delete();
        }
    }

    public static void setAnalyzing(boolean analyzing) {
        AnalyzerTools.analyzing = analyzing;
    }

    public static boolean isAnalyzing() {
        return analyzing;
    }
}
