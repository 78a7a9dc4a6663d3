/*
 * Runs cache upkeep while holding the cache's monitor. It does nothing once journalWriter is null.
 * Otherwise it trims to size and, when a rebuild is needed, rewrites the journal and resets the
 * operation count to zero.
 */
package unnamed;

import java.util.concurrent.Callable;

class CacheMaintenanceTask implements Callable<Void> {

    final DiskLruCache cache;

    CacheMaintenanceTask(DiskLruCache cache) {
        this.cache = cache;
    }

    @Override
    public Void call() throws Exception {
        return runMaintenance();
    }

    public Void runMaintenance() throws Exception {
        synchronized (cache) {
            if (cache.journalWriter == null) {
                return null;
            }
            cache.trimToSize();
            if (cache.isRebuildRequired()) {
                cache.rebuildJournal();
                cache.operationCount = 0;
            }
        }
        return null;
    }
}
