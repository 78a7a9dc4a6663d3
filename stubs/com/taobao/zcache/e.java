// Stand-in for the ZCache package cache (com.taobao.zcache.e, obfuscated name of its entry class).
// No package is ever cached on this machine: a path lookup finds nothing, an update finishes at once
// with an error, and removal forgets nothing.
package com.taobao.zcache;

import com.taobao.zcachecorewrapper.IZCacheCore;
import com.taobao.zcachecorewrapper.model.Error;

public class e {
    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }

    /** The local file path of a resource of a cached package; null when it is not cached. */
    public String a(String packName, String packageInfo) {
        return null;
    }

    /** Updates a package; the callback is told at once that nothing could be fetched. */
    public void a(String packName, String pushInfo, int scenes, IZCacheCore.UpdateCallback callback) {
        Error error = new Error();
        error.errCode = -1;
        error.errMsg = "no package cache on this machine";
        if (callback != null) {
            callback.finish(packName, error);
        }
    }

    /** Removes a package from the cache. */
    public void g(String packName) {
    }
}
