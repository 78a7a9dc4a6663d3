/*
 * Measures named steps: each recordSplit stores the milliseconds since the previous split (or
 * since construction), and free-form string properties can be attached. dumpLog prints the splits
 * and a total to logcat at the configured level. dumpToFile appends a markdown report to a file in
 * the external cache directory. totalTime is always recomputed by dumpLog, but dumpToFile and
 * getTotalTime compute it only while it is still 0, so a total taken earlier is reused.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TimingLogger {

    private static final String LOGGER_DIR_NAME = "wml.timing.logger";
    private static final String LOG_FILE_NAME = "timing.log";

    /**
     * Copy-on-write, so a dump iterates a snapshot even if splits are added concurrently.
     */
    private List<Pair<String, Long>> entries = new CopyOnWriteArrayList<>();

    /**
     * End time of the most recent split; each new split is measured from here.
     */
    private long lastTime;
    private long startTime = 0;
    /**
     * Zero means no total has been taken yet.
     */
    private long totalTime = 0;

    private int logLevel;
    private String tag;

    private Map<String, String> properties = new ConcurrentHashMap<>();

    public TimingLogger(int logLevel, String tag) {
        this.logLevel = logLevel;
        this.tag = tag;

        startTime = System.currentTimeMillis();
        lastTime = startTime;
    }

    public void putProperty(String key, String value) {
        properties.put(key, value);
    }

    public void putProperties(Map<String, String> props) {
        properties.putAll(props);
    }

    public void recordSplit(String splitName) {
        // Created at t=1000, splits at 1250 and 1400 record 250 and 150; each split reads the
        // clock separately from the cost it stores.
        long splitCost = System.currentTimeMillis() - lastTime;
        lastTime = System.currentTimeMillis();
        entries.add(new Pair<>(splitName, splitCost));
    }

    public void dumpLog() {
        try {
            // Always takes a fresh total and stores it, so a later dumpToFile or getTotalTime
            // reports this same value.
            long totalTime = this.totalTime = System.currentTimeMillis() - startTime;
            printLog("WMLTimingLogger start");
            if (!entries.isEmpty()) {
                for (Pair<String, Long> entry : entries) {
                    printLog(entry.first + ":" + entry.second);
                }
            }
            printLog("WMLTimingLogger end:" + totalTime);
        } catch (Exception e) {
            Log.e(tag, "WMLTimingLogger dumpLog error", e);
        }
    }

    public void dumpToFile(Context context) {
        try {
            long overideTotalTime;
            // Reuses a total from an earlier dump; otherwise it takes one now and keeps it.
            if (totalTime > 0) {
                overideTotalTime = totalTime;
            } else {
                overideTotalTime = System.currentTimeMillis() - startTime;
                totalTime = overideTotalTime;
            }
            StringBuilder logBuilder = new StringBuilder();
            // A markdown heading with the tag, then optional properties and splits tables, then a
            // total row that is written even when there are no splits.
            logBuilder.append("## ").append(tag).append(" \n \n");
            if (!properties.isEmpty()) {
                logBuilder.append("### properties \n \n");
                logBuilder.append("| name | value | \n");
                logBuilder.append("|:-:|:-:| \n");
                for (String key : properties.keySet()) {
                    logBuilder.append("| ").append(key).append(" | ").append(properties.get(key)).append("| \n");
                }
                logBuilder.append("\n");
            }
            if (!entries.isEmpty()) {
                logBuilder.append("### log content \n \n");
                logBuilder.append("| name | cost(ms) | \n");
                logBuilder.append("|:-:|:-:| \n");
                for (Pair<String, Long> entry : entries) {
                    logBuilder.append("| ").append(entry.first).append(" | ").append(entry.second).append("| \n");
                }
            }
            logBuilder.append("| total | ").append(overideTotalTime).append("| \n");
            logBuilder.append("\n \n");

            File logFile = getLogFile(context);
            // An existing file that cannot be written is skipped with an error log; a missing file
            // is created by the append below.
            if (logFile.exists()) {
                if (logFile.canWrite()) {
                    writeToFile(logFile, logBuilder.toString());
                } else {
                    Log.e(tag, "WMLTimingLogger dumpToFile error");
                }
            } else {
                writeToFile(logFile, logBuilder.toString());
            }

        } catch (Exception e) {
            Log.e(tag, "WMLTimingLogger dumpToFile error", e);
        }

    }

    public List<Pair<String, Long>> getEntries() {
        return entries;
    }

    public long getTotalTime() {
        if (totalTime <= 0) {
            totalTime = System.currentTimeMillis() - startTime;
        }
        return totalTime;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    private void printLog(String s) {
        // Any level other than the five standard ones is logged at debug.
        switch (logLevel) {
            case Log.VERBOSE:
                Log.v(tag, s);
                break;
            case Log.DEBUG:
                Log.d(tag, s);
                break;
            case Log.INFO:
                Log.i(tag, s);
                break;
            case Log.WARN:
                Log.w(tag, s);
                break;
            case Log.ERROR:
                Log.e(tag, s);
                break;
            default:
                Log.d(tag, s);
                break;
        }
    }

    private File getLogFile(Context context) {
        // {external cache dir}/wml.timing.logger/timing.log
        String logDirPath = context.getExternalCacheDir().getAbsolutePath() + File.separator +
                LOGGER_DIR_NAME;
        File logDir = new File(logDirPath);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        String logFilePath = logDirPath + File.separator + LOG_FILE_NAME;
        return new File(logFilePath);
    }

    private String writeToFile(File logFile, String logContent) {
        try {
            // Opened in append mode, so repeated dumps accumulate in one file; write failures are
            // only logged.
            FileOutputStream out = new FileOutputStream(logFile, true);
            BufferedOutputStream bOut = new BufferedOutputStream(out);
            bOut.write(logContent.getBytes());
            bOut.flush();
            bOut.close();
        } catch (Exception e) {
            Log.e("WMLTimingLogger", "writeString2LocalFile", e);
        }
        return logFile.getAbsolutePath();
    }
}
