/*
 * Hands out one CunDiskCache per known catalog id, creating each lazily and keeping it in a map so
 * repeat lookups for the same id return the same instance. The id table and the name table are
 * parallel arrays, so the cache for catalogIds[i] is named catalogNames[i]. Because setUseInternal
 * rewrites the first name in the shared static table, it only affects caches created afterwards,
 * in any manager instance.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.cache.disk.b;
import com.taobao.phenix.cache.disk.e;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CunDiskCacheManager implements e {
    public static transient volatile IpChange $ipChange;
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, b> caches = new HashMap();
    private static final int[] catalogIds;
    private static final String[] catalogNames;
    private static final int catalogCount;

    public CunDiskCacheManager() {
    }

    /**
     * Forwards to findCache, so an id outside the table gives null.
     */
    @Override
    public b b(int catalog) {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (b)change.ipc$dispatch("b.(I)Lcom/taobao/phenix/cache/disk/b;", new Object[]{this, catalog}) : this.findCache(catalog);
    }

    public static void setUseInternal(boolean isIt) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Z)V", new Object[]{isIt});
        } else {
            // only the first catalog switches between internal and external storage
            catalogNames[0] = isIt ? "InternalPhoto" : "ExternalPhoto";
        }
    }

    /**
     * Scans the id table; for example catalog 51 matches index 2 and gets a cache named
     * "cun_imgs_top3", while an unknown id returns null and creates nothing.
     */
    public synchronized CunDiskCache findCache(int catalog) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (CunDiskCache)change.ipc$dispatch("a.(I)Lcmh;", new Object[]{this, catalog});
        } else {
            for(int i = 0; i < catalogCount; ++i) {
                if (catalogIds[i] == catalog) {
                    return (CunDiskCache)this.createCache(catalog, i);
                }
            }

            return null;
        }
    }

    /**
     * Makes sure every table entry has a cache, then returns the map's values, which are a view of
     * the map rather than a copy.
     */
    @Override
    public Collection<b> a() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Collection)change.ipc$dispatch("a.()Ljava/util/Collection;", new Object[]{this});
        } else {
            for(int i = 0; i < catalogCount; ++i) {
                this.createCache(catalogIds[i], i);
            }

            return this.caches.values();
        }
    }

    /**
     * Returns the existing cache for the id or creates one with the name at the same index, so
     * index must be valid for catalogNames.
     */
    private synchronized b createCache(int catalog, int index) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (b)change.ipc$dispatch("a.(II)Lcom/taobao/phenix/cache/disk/b;", new Object[]{this, catalog, index});
        } else {
            Object cache = this.caches.get(catalog);
            if (cache == null) {
                cache = new CunDiskCache(catalog, catalogNames[index]);
                this.caches.put(catalog, (b)cache);
            }

            return (b)cache;
        }
    }

    static {
        // Ids and names must keep the same length and order; catalogCount is taken from the id
        // array alone.
        catalogIds = new int[]{17, 34, 51, 68, 85};
        catalogNames = new String[]{"ExternalPhoto", "cun_imgs_top2", "cun_imgs_top3", "cun_imgs_top4", "cun_imgs_top5"};
        catalogCount = catalogIds.length;
    }
}
