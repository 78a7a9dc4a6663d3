/*
 * Keeps one scroll listener per source reference and forwards scroll, update and end notifications
 * to it. register stores the listener under its key and replaces any earlier one. unregister
 * removes whatever is stored under that key. Dispatching to an unknown key does nothing.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GestureCallbackRegistry implements BindingPlatform.ScrollFactory {
    /**
     * Keyed by sourceRef; putCallback recreates the map if it has been set to null.
     */
    Map<String, BindingPlatform.ScrollListener> callbacks = new HashMap();

    public BindingPlatform.ScrollListener getCallback(String sourceRef) {
        Map<String, BindingPlatform.ScrollListener> map = this.callbacks;
        // A null or empty reference never matches, even if putCallback stored a listener under it.
        if (map == null || TextUtils.isEmpty(sourceRef)) {
            return null;
        }
        return map.get(sourceRef);
    }

    public void putCallback(String sourceRef, BindingPlatform.ScrollListener callback) {
        if (this.callbacks == null) {
            this.callbacks = new HashMap();
        }
        this.callbacks.put(sourceRef, callback);
    }

    public void removeCallback(String sourceRef) {
        Map<String, BindingPlatform.ScrollListener> map = this.callbacks;
        if (map != null && !TextUtils.isEmpty(sourceRef)) {
            map.remove(sourceRef);
        }
    }

    @Override
    public void register(@NonNull String sourceRef, @NonNull BindingPlatform.ScrollListener callback) {
        putCallback(sourceRef, callback);
    }

    @Override
    public void unregister(@NonNull String sourceRef, @NonNull BindingPlatform.ScrollListener callback) {
        // The callback argument is not compared, so any listener registered under the key is
        // removed.
        removeCallback(sourceRef);
    }

    public void dispatchScroll(String sourceRef, int offsetX, int offsetY, JSONObject extra) {
        BindingPlatform.ScrollListener callback = getCallback(sourceRef);
        if (callback != null) {
            // onScroll receives both offsets, while dispatchEnd calls onScrollEnd with no
            // arguments.
            callback.onScroll(offsetX, offsetY);
        }
    }

    public void dispatchEnd(String sourceRef, int offsetX, int offsetY, JSONObject extra) {
        BindingPlatform.ScrollListener callback = getCallback(sourceRef);
        if (callback != null) {
            callback.onScrollEnd();
        }
    }

    public void dispatchUpdate(String sourceRef, int offsetX, int offsetY, JSONObject extra) {
        BindingPlatform.ScrollListener callback = getCallback(sourceRef);
        if (callback != null) {
            callback.onScrollUpdate(offsetX, offsetY);
        }
    }
}
