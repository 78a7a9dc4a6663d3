/*
 * Holds one or more sources in insertion order, plus an index that selects the current one.
 * Single-URL constructors store the URL under DEFAULT_URL_KEY, while the map constructors copy
 * every entry in the map's iteration order.
 */
package com.alibaba.triver.embed.video.fullscreenvideo;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class VideoSource {

    public static final String DEFAULT_URL_KEY = "URL_KEY_DEFAULT";

    public LinkedHashMap sources = new LinkedHashMap();

    public String label = "";
    public HashMap headers = new HashMap();
    public boolean cacheEnabled = false;
    public int currentIndex;
    public Object[] extras;

    public Object getCurrentKey() {
        return getKeyAt(currentIndex);
    }

    public Object getCurrentValue() {
        return getValueAt(currentIndex);
    }

    /**
     * Walks the keys in insertion order, so each lookup is linear. A position below 0, or at or
     * past the size, returns null, and getValueAt follows the same rule.
     */
    public String getKeyAt(int position) {
        int cpos = 0;
        for (Object key : sources.keySet()) {
            if (cpos == position) {
                return key.toString();
            }
            cpos++;
        }
        return null;
    }

    public Object getValueAt(int position) {
        int cpos = 0;
        for (Object key : sources.keySet()) {
            if (cpos == position) {
                return sources.get(key);
            }
            cpos++;
        }
        return null;
    }

    /**
     * Null never matches, even when a source was stored as null.
     */
    public boolean hasValue(Object value) {
        if (value != null) {
            return sources.containsValue(value);
        }
        return false;
    }


    public VideoSource(Object url) {
        this.sources.put("URL_KEY_DEFAULT", url);
        this.currentIndex = 0;
    }

    public VideoSource(String url) {
        this.sources.put("URL_KEY_DEFAULT", url);
        this.currentIndex = 0;
    }

    public VideoSource(String url, String label) {
        this.sources.put("URL_KEY_DEFAULT", url);
        this.label = label;
        this.currentIndex = 0;
    }

    public VideoSource(String url, String label, boolean cacheEnabled) {
        this.sources.put("URL_KEY_DEFAULT", url);
        this.label = label;
        this.currentIndex = 0;
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Entries are copied, so later changes to urls do not reach this source; currentIndex 0
     * selects the map's first entry.
     */
    public VideoSource(LinkedHashMap urls) {
        this.sources.clear();
        this.sources.putAll(urls);
        this.currentIndex = 0;
    }

    public VideoSource(LinkedHashMap urls, String label) {
        this.sources.clear();
        this.sources.putAll(urls);
        this.label = label;
        this.currentIndex = 0;
    }

}
