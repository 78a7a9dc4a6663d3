/*
 * The LOG file it reads is the one LogcatCaptureTask writes, in the same cache subdirectory. A
 * failure to open or read it is logged, and whatever lines were read so far are still delivered.
 * Each run appends to the fragment's result list rather than replacing it.
 */
package com.alibaba.triver.tools;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the captured LOG file off the main thread, then adds the lines to the fragment's list and
 * refreshes the adapter on the main thread.
 */
class LogLoadTask extends AsyncTask<Object, Object, List<String>> {
    final LogcatViewerFragment fragment;

    LogLoadTask(LogcatViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<String> doInBackground(Object... js) {
        File appDir = new File(fragment.getContext().getCacheDir() + File.separator +
                com.alibaba.ariver.commonability.file.l.c("currentApp"));
        File logFile = new File(appDir, "LOG");
        BufferedReader reader = null;
        // If the file is missing, this stays empty, so onPostExecute only refreshes the adapter
        // with no new rows.
        List<String> lines = new ArrayList<String>();
        try {
            reader = new BufferedReader(new FileReader(logFile));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (FileNotFoundException e) {
            RVLogger.w(Log.getStackTraceString(e));
        } catch (IOException e) {
            RVLogger.w(Log.getStackTraceString(e));
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    RVLogger.w(Log.getStackTraceString(e));
                }
            }
        }
        return lines;
    }

    @Override
    protected void onPostExecute(List<String> list) {
        // This runs on the main thread, which is where both the adapter's backing list and its
        // notification must be touched.
        fragment.result.addAll(list);
        fragment.adapter.notifyDataSetChanged();
        super.onPostExecute(list);
    }
}
