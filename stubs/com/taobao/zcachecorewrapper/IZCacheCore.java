// Stand-in for the ZCache core wrapper (com.taobao.zcachecorewrapper.IZCacheCore): only its update
// callback types.
package com.taobao.zcachecorewrapper;

import com.taobao.zcachecorewrapper.model.Error;

public interface IZCacheCore {
    interface UpdateCallback {
        void finish(String packageName, Error error);
    }

    interface DevCallback {
        void onDevBack(boolean success, String message);
    }
}
