/*
 * Drains the logcat process output into a LOG file in the per-app cache subdirectory. It first
 * writes a "toolStartTime#<ms>" header, then only lines containing flowLog or errorLog whose
 * timestamp is later than startTime. It runs until the stream ends or any exception occurs, then
 * closes both streams and destroys the process.
 */
package com.alibaba.triver.tools;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class LogcatCaptureTask extends AsyncTask<Object, Object, Object> {
    final Context context;
    final long startTime;

    LogcatCaptureTask(Context context, long startTime) {
        this.context = context;
        this.startTime = startTime;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // If stopLogcat ran before this task started, the field is null and nothing is captured.
        if (AnalyzerTools.logcatProcess == null) {
            return null;
        }
        AnalyzerTools.deleteInfo(context);
        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            File dir = new File(context.getCacheDir() + File.separator +
                    com.alibaba.ariver.commonability.file.l.c("currentApp"));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File logFile = new File(dir, "LOG");
            if (logFile.exists()) {
                logFile.delete();
            }
            logFile.createNewFile();
            writer = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(logFile)));
            reader = new BufferedReader(
                new InputStreamReader(AnalyzerTools.logcatProcess.getInputStream()));
            String line;
            // The header records the capture start, so whoever reads the file knows the time
            // window.
            writer.write("toolStartTime" + "#" + startTime);
            writer.newLine();
            while ((line = reader.readLine()) != null) {
                int flowLogIndex = line.indexOf("flowLog");
                int errorLogIndex = line.indexOf("errorLog");
                if (flowLogIndex >= 0 || errorLogIndex >= 0) {
                    // This expects logcat's default layout, where the first two space-separated
                    // fields are the MM-dd date and the time. A line without them throws, and that
                    // exits the whole capture through the catch.
                    String[] split = line.split(" ");
                    String date = split[0];
                    String time = split[1];
                    int year = Calendar.getInstance().get(Calendar.YEAR);

                    // Logcat dates carry no year, so the current year is prepended with no
                    // separator, which is what the pattern "yyyyMM-dd HH:mm:ss.SSS" expects.
                    String simpleDateFormat = year + "" + date + " " + time;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM-dd HH:mm:ss.SSS");
                    Date logDate = sdf.parse(simpleDateFormat);

                    if (logDate.getTime() > startTime) {
                        writer.write(line);
                        writer.newLine();
                        // Flushing every kept line makes the file readable while the capture is
                        // still running.
                        writer.flush();
                    }
                }
            }
        } catch (Exception e) {
            RVLogger.w(AnalyzerTools.TAG, "run: ", e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (writer != null) {
                    writer.close();
                }
                if (AnalyzerTools.logcatProcess != null) {
                    AnalyzerTools.logcatProcess.destroy();
                }
            } catch (Exception e) {
                RVLogger.w(Log.getStackTraceString(e));
            }
        }
        return null;
    }
}
