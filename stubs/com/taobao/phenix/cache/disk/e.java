// Stands in for the Phenix disk-cache supplier interface (com.taobao.phenix.cache.disk.e).
package com.taobao.phenix.cache.disk;

import java.util.Collection;

public interface e {
    /** the cache of a catalog */
    b b(int catalog);

    /** every cache */
    Collection<b> a();
}
