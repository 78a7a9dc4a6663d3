/*
 * Called on the main thread once the package cache has been cleared.
 */
package unnamed;

import android.support.annotation.MainThread;

public interface PackageCacheCallback {

    /**
     * 缓存包清空成功
     */
    @MainThread
    void onCleared();

}
