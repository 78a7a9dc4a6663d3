/*
 * Mirrors log lines to Logcat and, once init has opened a file, to a timestamped log file as well.
 * The single holder instance owns the one BufferedWriter, which is the shared state behind every
 * call. init picks a directory, creates a fresh file and opens the writer, debug and exception
 * append one flushed entry each, and close flushes and drops the writer. Until init succeeds, or
 * after close, entries go to Logcat only.
 */
package com.taobao.cun.util;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DebugLog {

    private static final DateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

    private BufferedWriter writer;

    private DebugLog() {
    }

    public static void init(@NonNull Context context) {
        // A second init while a writer is open only logs and keeps the current file.
        if (DebugLogHolder.getInstance().writer != null) {
            debug("DebugLog", "has init!");
            return;
        }
        File dir = getLogDir();
        // Keeps the external path only if it is, or can be made, a writable directory; otherwise
        // it is treated as missing.
        if (dir != null && !((dir.isDirectory() || dir.mkdirs()) && dir.canWrite())) {
            dir = null;
        }
        if (dir == null) {
            // The external-storage path is null if the lookup threw or the folder cannot be made or
            // written, so this toast and the app-specific fallback below run just in that case.
            Toast.makeText(context, "无外部存储读写权限", Toast.LENGTH_SHORT).show();
        }
        if (dir == null) {
            // App-specific external folder, used only when the shared one is unusable; if this is
            // also null no file is opened and logging stays Logcat-only.
            dir = context.getExternalFilesDir("Logger");
        }
        if (dir == null) {
            Toast.makeText(context, "找不到Data目录", Toast.LENGTH_SHORT).show();
        }
        if (dir != null) {
            // A plain file sitting at the directory path is removed so mkdirs can create the
            // folder.
            if (dir.exists() && dir.isFile()) {
                dir.delete();
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, generateFileName());
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            FileWriter fileWriter = null;
            try {
                // Append mode, though the file was just recreated empty, so each init starts a new
                // log.
                fileWriter = new FileWriter(file, true);
                DebugLogHolder.getInstance().writer = new BufferedWriter(fileWriter);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the writer field is still null here, so only the FileWriter has
                // anything to close.
                closeQuietly(DebugLogHolder.getInstance().writer, fileWriter);
            }
        }
    }

    @Nullable
    private static File getLogDir() {
        // Stays null if the storage lookup throws, which init treats like an unwritable folder.
        File dir = null;
        try {
            dir = new File(Environment.getExternalStorageDirectory(), "Logger");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dir;
    }

    private static String generateFileName() {
        // Runs before the writer is set, so this note reaches Logcat only.
        debug("DebugLog", "general file name");
        // Pattern month-day-hour-minute-second-millisecond gives one name per millisecond, ending
        // in ".log".
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-HH-mm-ss-SSS", Locale.getDefault());
        String timeStr = dateFormat.format(new Date());
        return String.format(Locale.getDefault(), "%s.log", timeStr);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
        BufferedWriter writer = DebugLogHolder.getInstance().writer;
        if (writer != null) {
            try {
                String timestamp = timeFormat.format(new Date());
                // Entry layout is "time pid Debug/tag: message"; the flush right after puts each
                // line on disk at once.
                writer.write(String.format(Locale.getDefault(), "%1$s %2$d Debug/%3$s: %4$s", timestamp, Process.myPid(), tag, message));
                writer.newLine();
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void exception(String tag, String message, Throwable exception) {
        Log.d(tag, message, exception);
        BufferedWriter writer = DebugLogHolder.getInstance().writer;
        if (writer != null) {
            try {
                String timestamp = timeFormat.format(new Date());
                // Same layout as debug with "Exception/", followed by the full stack trace on the
                // next lines.
                writer.write(String.format(Locale.getDefault(), "%1$s %2$d Exception/%3$s: %4$s", timestamp, Process.myPid(), tag, message));
                writer.newLine();
                String stack = stackTraceToString(exception);
                if (!TextUtils.isEmpty(stack)) {
                    writer.write(stack);
                    writer.newLine();
                }
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void close() {
        if (DebugLogHolder.getInstance().writer != null) {
            try {
                DebugLogHolder.getInstance().writer.flush();
                DebugLogHolder.getInstance().writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared even if flush or close throws, so a later init can open a new file.
                DebugLogHolder.getInstance().writer = null;
            }
        }
    }

    private static String stackTraceToString(Throwable exception) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = null;
        try {
            pw = new PrintWriter(sw, true);
            exception.printStackTrace(pw);
            pw.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing a StringWriter leaves its buffer readable, so toString below still returns
            // the trace.
            closeQuietly(pw, sw);
        }
        return sw.toString();
    }

    private static void closeQuietly(Closeable... closeables) {
        if (closeables == null || closeables.length == 0) {
            return;
        }

        for (Closeable closeable : closeables) {
            // Null entries are skipped; a failing close is logged and the loop goes on to the
            // rest.
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
            }
        }
    }

    public static class DebugLogHolder {
        /**
         * Built when the holder class is first loaded; its writer field is what every static
         * method reads and sets.
         */
        private static final DebugLog instance = new DebugLog();

        private DebugLogHolder() {
        }

        public static DebugLog getInstance() {
            return instance;
        }
    }
}
