/*
 * Measures and deletes an image cache directory under the app directory, plus an optional list of
 * extra file paths. startClean cancels any running CleanTask through its volatile flag, stores the
 * new task in a static field and hands it to the executor. The task deletes the directory
 * contents, then the extra files, posts the caller's Message if it was not cancelled, and finally
 * calls finishTask. finishTask clears the static reference only while it still points to that same
 * task. getCacheSize walks the same directory tree, so the size it reports covers what a clean
 * would remove.
 */
package unnamed;

import android.os.Message;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.network.ExecutorManager;
import com.taobao.cun.util.FileHelper;

import java.io.File;

/**
 * 缓存清理工具类
 *
 */
public class CacheCleaner {
    /**
     * When this is non-null, each method forwards its arguments to it through ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Resolved against FileHelper.getAppDir() in both getCacheSize and startClean, so measuring
     * and deleting act on the same tree.
     */
    private static final String CACHE_DIR_NAME = StorageDirs.imgDir;

    /** 额外的清理文件路径 */
    private static String[] extraPaths;

    /** 当前的清理任务 */
    private static CleanTask cleanTask;

    /** 任务结束时清除当前任务引用 */
    public static void finishTask(CleanTask task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcql$a;)V", new Object[]{task});
            return;
        }
        // Going through clearTask means a finishing task that has been superseded cannot drop the
        // reference to the newer task.
        clearTask(task);
    }

    /** 获取额外的清理文件路径 */
    public static String[] getExtraPaths() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String[]) ipChange.ipc$dispatch("b.()[Ljava/lang/String;", new Object[0]);
        }
        return extraPaths;
    }

    /** 设置额外的清理文件路径 */
    public static void setExtraPaths(String[] extraPs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.([Ljava/lang/String;)V", new Object[]{extraPs});
            return;
        }
        // The array is stored as given; a running CleanTask reads it through getExtraPaths only
        // after its directory pass, so a later set can still change what it deletes.
        extraPaths = extraPs;
    }

    /** 获取缓存大小 */
    public static long getCacheSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()J", new Object[0])).longValue();
        }
        long cacheSize = 0;
        // Example: a cache tree holding 3 KB and 5 KB files, plus extra paths naming a 2 KB file
        // and a directory, gives 10 KB.
        File cacheDir = new File(FileHelper.getAppDir(), CACHE_DIR_NAME);
        if (cacheDir.exists() && cacheDir.isDirectory()) {
            cacheSize += sizeOf(cacheDir);
        }
        if (extraPaths != null) {
            for (String path : extraPaths) {
                File dir = new File(path);
                // Only regular files count, so a missing path or a directory among the extra paths
                // adds 0.
                if (dir.exists() && dir.isFile()) {
                    cacheSize += dir.length();
                }
            }
        }
        return cacheSize;
    }

    /**
     * Recursive depth-first sum of every regular file's length below cacheDir; directory entries
     * add nothing themselves.
     */
    private static long sizeOf(File cacheDir) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/io/File;)J", new Object[]{cacheDir})).longValue();
        }
        long size = 0;
        File[] subFiles = cacheDir.listFiles();
        for (File f : subFiles) {
            if (f.isDirectory()) {
                size += sizeOf(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    /** 开启清理任务，msg在清理完成后发送 */
    public static CleanTask startClean(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CleanTask) ipChange.ipc$dispatch("a.(Landroid/os/Message;)Lcql$a;", new Object[]{msg});
        }
        // 取消上次任务
        if (cleanTask != null) {
            // The old task stops at its next per-entry check and skips the extra files and its
            // message; anything it already deleted stays deleted.
            cleanTask.cancelled = true;
        }
        CleanTask task = new CleanTask(new File(FileHelper.getAppDir(), CACHE_DIR_NAME), msg);
        // 存储当前任务
        cleanTask = task;
        // 交给线程池处理
        ExecutorManager.execute(task);
        // The caller gets the task so it can set cancelled itself.
        return task;
    }

    /**
     * Deletes the contents of dir but keeps dir itself, then deletes the extra paths, and reports
     * completion through the Message.
     */
    public static class CleanTask implements Runnable {
        public static transient volatile IpChange $ipChange;

        public File dir;

        public Message message;

        /**
         * Volatile because startClean, or the caller, sets it from another thread while run
         * executes on the executor.
         */
        public volatile boolean cancelled;

        public CleanTask(File dir, Message msg) {
            this.dir = dir;
            this.message = msg;
        }

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            if (dir != null && dir.exists() && dir.isDirectory()) {
                deleteContents(dir);
            }
            // Extra paths are read at this point, not when the task was created; each delete
            // result is ignored.
            if (!cancelled) {
                // 清理额外的文件
                if (getExtraPaths() != null) {
                    for (String path : getExtraPaths()) {
                        new File(path).delete();
                    }
                }
            }
            // A cancelled task never sends its message, so the handler hears only from a clean
            // that ran to the end.
            if (!cancelled && message != null) {
                message.sendToTarget();
            }
            // Runs on both the cancelled and the completed path, so the static reference never
            // outlives the task.
            finishTask(this);
        }

        /**
         * Depth first: a subdirectory is emptied before its own delete, because File.delete fails
         * on a non-empty directory.
         */
        private void deleteContents(File dir) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Ljava/io/File;)V", new Object[]{this, dir});
                return;
            }
            File[] files = dir.listFiles();
            for (File file : files) {
                // Checked before every entry at every depth; after a nested call returns, the
                // parent loop checks again and returns too.
                if (cancelled) {
                    return;
                }
                if (file.isDirectory()) {
                    deleteContents(file);
                }
                file.delete();
            }
        }

    }

    /**
     * Compares by reference, so only the task currently stored is cleared.
     */
    private static void clearTask(CleanTask task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcql$a;)V", new Object[]{task});
            return;
        }
        if (cleanTask == task) {
            cleanTask = null;
        }
    }

}
