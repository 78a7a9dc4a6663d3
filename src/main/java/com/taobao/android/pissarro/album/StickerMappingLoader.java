package com.taobao.android.pissarro.album;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * The sticker mapping: which sticker group (id) lives at which address. A mapping once parsed is kept;
 * with none kept a load fails, since the picker is given no address to fetch one from.
 */
public class StickerMappingLoader {

    SharedPreferences preferences;

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread posts them.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    Mapping mapping;

    public StickerMappingLoader(Context context) {
        preferences = context.getSharedPreferences("pissarro_sticker_mapping", Context.MODE_PRIVATE);
    }

    /**
     * Answers at once on the caller's thread: the kept mapping, or a failure while none has been
     * parsed.
     */
    public void load(LoadCallback callback) {
        if (mapping != null) {
            callback.onLoaded(mapping);
        } else {
            callback.onFailed("no sticker mapping");
        }
    }

    /** Parses the mapping's JSON on the main thread and hands it over. */
    void deliverMapping(String json, LoadCallback callback) {
        // Returns before parsing; the task runs on a later turn of the main looper, even when
        // called from the main thread.
        mainHandler.post(new MappingParseTask(this, json, callback));
    }

    public static class Mapping {
        public List<MappingItem> mapping;
    }

    public static class MappingItem {
        public String id;
        public String url;
    }

    public interface LoadCallback {
        void onLoaded(Mapping mapping);

        void onFailed(String message);
    }
}
