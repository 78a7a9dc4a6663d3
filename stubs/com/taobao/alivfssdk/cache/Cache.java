// Stand-in for the file-system SDK's cache interface (its named build; "ac" is the obfuscated one):
// a cache is closed with its manager; and the callback types that the cache's tasks and adapters use.
package com.taobao.alivfssdk.cache;

import java.io.Closeable;
import java.io.InputStream;

public interface Cache extends Closeable {
    interface AllRemovedCallback {
        void onAllObjectRemoveCallback(boolean success);
    }

    interface BooleanCallback {
        void onResult(String key, boolean result);
    }

    interface BooleanResultCallback {
        void onResult(String key, String name, boolean result);
    }

    interface ExistsCallback {
        void onExists(String key, String name, boolean exist);
    }

    interface RemoveCallback {
        void onRemove(String key, boolean result);
    }

    interface GetObjectCallback {
        void onObject(String key, String name, Object obj);
    }

    interface ObjectCallback {
        void onObject(String key, Object obj);
    }

    interface StreamResultCallback {
        void onStream(String key, String name, InputStream stream);
    }

    interface StreamCallback {
        void onStream(String key, InputStream stream);
    }

    interface SetResultCallback {
        void onSet(String key, String name, boolean result);
    }

    interface RemoveResultCallback {
        void onRemove(String key, String name, boolean result);
    }

    interface ObjectRemoveCallback {
        void onObjectRemoveCallback(String key, boolean result);
    }

    interface ObjectSetCallback {
        void onObjectSetCallback(String key, boolean result);
    }
}
