/*
 * Runs on the thread pool right after an LruFileCache is built. It lists every file under the
 * cache directory and touches each one, which registers its size and evicts the oldest entries
 * once the total passes maxSize.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *  扫描缓存目录
 *
 */
public class ScanTask implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final LruFileCache cache;

    public ScanTask(LruFileCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        List files = LruFileCache.collectFiles(LruFileCache.getDirectory(this.cache), new ArrayList());
        Iterator iterator = files.iterator();
        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            // touch resets each file's time to now, so scan order, not the file's earlier age,
            // decides eviction order.
            this.cache.touch(file);
        }
    }
}
