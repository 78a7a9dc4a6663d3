package com.alibaba.triver.tools;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Reads the captured LOG file into the fragment's list off the main thread, then refreshes the
 * adapter on the main thread.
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
        try {
            reader = new BufferedReader(new FileReader(logFile));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are appended, not replaced, so running the task twice duplicates entries
                // unless the list is cleared first.
                fragment.result.add(line);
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
        return fragment.result;
    }

    @Override
    protected void onPostExecute(List<String> list) {
        // Runs on the main thread, so the adapter is told about the new rows only after the
        // background read has finished.
        fragment.adapter.notifyDataSetChanged();
        super.onPostExecute(list);
    }
}
