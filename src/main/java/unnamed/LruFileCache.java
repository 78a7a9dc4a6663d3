/*
 * Tracks files under a directory, recording each file's size and last touch time. When adding a
 * file would push the total past maxSize, it deletes the least recently touched tracked files. The
 * constructor submits a ScanTask that collects every file except .nomedia and touches each one, so
 * the maps fill asynchronously after construction returns. touch, remove and clear update both
 * maps and currentSize under one ReentrantLock. evictOldest is called only from inside touch while
 * that lock is held. A file is tracked only after someone touches it.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.network.ExecutorManager;
import com.taobao.cun.util.CunLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 在时间序上淘汰最老的文件，需要文件的拥有者手动调用 touch 方法。
 *
 */
public class LruFileCache {
    public static transient volatile IpChange $ipChange;

    /**
     * Returned by evictOldest when nothing is tracked, which ends the eviction loop in touch.
     */
    private static final long NO_SIZE = -1L;
    private final ReentrantLock lock = new ReentrantLock();
    private final File directory;
    /**
     * The 20 MB default (20 × 1024 × 1024) is overwritten by the constructor argument.
     */
    private long maxSize = 20971520L; // 20M
    private long currentSize = 0L;
    /**
     * timestamps and sizes hold the same keys and are always updated together. They are plain
     * HashMaps, so every access happens under lock.
     */
    private final Map<File, Long> timestamps = new HashMap();
    private final Map<File, Long> sizes = new HashMap();

    /**
     * Static accessors that let ScanTask reach the directory and the file walk.
     */
    public static File getDirectory(LruFileCache cache) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("a.(Lcqm;)Ljava/io/File;", new Object[]{cache});
        }
        return cache.directory;
    }

    public static List collectFiles(File dir, List files) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/io/File;Ljava/util/List;)Ljava/util/List;", new Object[]{dir, files});
        }
        return collectFilesRecursive(dir, files);
    }

    /**
     * Returns before the scan finishes; scan touches and caller touches then interleave through
     * the lock.
     */
    public LruFileCache(@NonNull File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
        this.scanDirectory();
    }

    private void scanDirectory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        ScanTask scanTask = new ScanTask(this);
        ExecutorManager.getInstance().getThreadPool().submit(scanTask);
    }

    @NonNull
    private static List<File> collectFilesRecursive(File rootDir, @NonNull List<File> resultFiles) {
        IpChange ipChange = $ipChange;
        File[] subFiles;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List<File>) ipChange.ipc$dispatch("b.(Ljava/io/File;Ljava/util/List;)Ljava/util/List;", new Object[]{rootDir, resultFiles});
        }
        if (rootDir != null && !rootDir.isFile() && (subFiles = rootDir.listFiles(new NoMediaFilter())) != null && subFiles.length != 0) {
            int i = 0;

            for (int length = subFiles.length; i < length; ++i) {
                File subFile = subFiles[i];
                if (subFile.isFile()) {
                    resultFiles.add(subFile);
                } else {
                    collectFilesRecursive(subFile, resultFiles);
                }
            }
        }
        return resultFiles;
    }

    /**
     * Only raises the limit; a smaller value is ignored, and raising it evicts nothing.
     */
    public void setMaxSize(long maxSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(maxSize)});
            return;
        }
        if (maxSize > this.maxSize) {
            this.maxSize = maxSize;
        }

    }

    public void touch(@Nullable File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/io/File;)V", new Object[]{this, file});
            return;
        }
        // Length and time are read before taking the lock.
        if (file != null && file.exists()) {
            long length = file.length();
            long now = System.currentTimeMillis();

            try {
                this.lock.lock();
                // A tracked file whose length is unchanged only has its time refreshed. A changed
                // length removes the old entry and subtracts the old size, so the file is re-added
                // below with its new length.
                if (this.timestamps.containsKey(file)) {
                    long oldSize = this.sizes.get(file);
                    if (oldSize == length) {
                        file.setLastModified(now);
                        this.timestamps.put(file, now);
                        return;
                    }

                    this.timestamps.remove(file);
                    this.sizes.remove(file);
                    this.currentSize -= oldSize;
                }

                // Example: maxSize 100, currentSize 90, a 30-byte file gives 120 > 100. Evicting a
                // 25-byte oldest file leaves 65, and adding the file makes 95. When evictOldest
                // returns -1 the file is added anyway, so a 150-byte file in an empty cache leaves
                // currentSize at 150.
                while (this.currentSize + length > this.maxSize) {
                    long freed = this.evictOldest();
                    if (freed == -1L) {
                        break;
                    }

                    this.currentSize -= freed;
                }

                this.currentSize += length;
                // The disk modification time is set to the same value that is recorded in
                // timestamps.
                file.setLastModified(now);
                this.timestamps.put(file, now);
                this.sizes.put(file, length);
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
            } finally {
                this.lock.unlock();
            }

        }
    }

    public void remove(@Nullable File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/io/File;)V", new Object[]{this, file});
            return;
        }
        if (file != null && file.exists()) {
            try {
                this.lock.lock();
                // Subtracts the length read from disk now and stops tracking the file without
                // deleting it; a null or missing file changes nothing.
                long length = file.length();
                this.currentSize -= length;
                this.timestamps.remove(file);
                this.sizes.remove(file);
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
            } finally {
                this.lock.unlock();
            }

        }
    }

    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        try {
            this.lock.lock();
            // Forgets every entry without deleting any file.
            this.currentSize = 0L;
            this.timestamps.clear();
            this.sizes.clear();
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        } finally {
            this.lock.unlock();
        }

    }

    /**
     * Finds the smallest timestamp with a linear scan; on a tie, the strict comparison keeps the
     * first entry in HashMap order. The file is deleted, and freed is its disk length. If the
     * delete fails or the file is missing, the entry is still dropped and its recorded size is
     * returned, so each call shrinks the map and the loop in touch ends. The caller must hold
     * lock.
     */
    private long evictOldest() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()J", new Object[]{this})).longValue();
        }
        if (this.timestamps.isEmpty()) {
            return NO_SIZE;
        } else {
            // 找出最早访问的文件
            File oldestFile = null;
            Long oldestTime = null;
            Iterator iterator = this.timestamps.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (oldestFile == null) {
                    oldestFile = (File) entry.getKey();
                    oldestTime = (Long) entry.getValue();
                } else {
                    Long time = (Long) entry.getValue();
                    if (time < oldestTime) {
                        oldestFile = (File) entry.getKey();
                        oldestTime = time;
                    }
                }
            }

            long freed = 0L;
            if (oldestFile != null) {
                if (oldestFile.exists()) {
                    long length = oldestFile.length();
                    if (oldestFile.delete()) {
                        this.timestamps.remove(oldestFile);
                        this.sizes.remove(oldestFile);
                        freed = length;
                    } else {
                        this.timestamps.remove(oldestFile);
                        Long size = this.sizes.remove(oldestFile);
                        freed = size != null ? size : 0L;
                    }
                } else {
                    this.timestamps.remove(oldestFile);
                    Long size = this.sizes.remove(oldestFile);
                    freed = size != null ? size : 0L;
                }
            }

            return freed;
        }
    }
}
