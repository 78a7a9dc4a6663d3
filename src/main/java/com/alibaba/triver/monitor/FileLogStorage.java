/*
 * Keeps unsent log lines in one text file in the app cache directory, appending one line per call
 * and reading them all back at once. The path is fixed at construction from the application
 * context. appendLog and readLogs first recreate the file when it is missing or a directory stands
 * at the path, while clearLogs deletes it outright so the next append starts a new file. Errors
 * are logged on append and turned into null on read.
 */
package com.alibaba.triver.monitor;

import android.content.Context;
import android.util.Log;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

class FileLogStorage implements LogStorage {

    private static final String DB_FILE_NAME = "triver.db";
    private static final long MAX_FILE_SIZE = 4194304L; //4MB

    private final File logFile;

    public FileLogStorage() {
        Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        logFile = new File(context.getCacheDir() + "/" + DB_FILE_NAME);
    }

    @Override
    public void appendLog(String log) {
        try {
            ensureFileExists();
            // Appends stop once the file reaches 4194304 bytes; further lines are dropped, and
            // since the check runs before writing, the file can exceed the cap by the last line
            // written.
            if (logFile.length() >= MAX_FILE_SIZE) return;
            FileWriter fw = null;
            try {
                fw = new FileWriter(logFile, true);
                fw.append(log).append("\n");
            } finally {
                if (fw != null) {
                    fw.close();
                }
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    @Override
    public List<String> readLogs() {
        try {
            ensureFileExists();
            // Null, not an empty list, means nothing stored or a read error, so callers must check
            // for null.
            if (logFile.length() <= 0L) return null;
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(logFile));
                List<String> result = new ArrayList<>();
                String currentLine = reader.readLine();
                while (currentLine != null) {
                    result.add(currentLine);
                    currentLine = reader.readLine();
                }
                return result;
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void clearLogs() {
        if (logFile.exists()) {
            logFile.delete();
        }
    }

    private void ensureFileExists() throws Exception {
        if (!logFile.exists()) {
            logFile.createNewFile();
        } else if (logFile.isDirectory()) {
            logFile.delete();
            logFile.createNewFile();
        }
    }
}
