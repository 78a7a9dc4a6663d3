// Stand-in for the user-tracking analytics tracker (com.ut.mini.UTTracker): keeps the hits, page events and properties it is sent.
package com.ut.mini;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Records each call instead of reporting it: hits go to sent and page events to pages as
 * "kind:value" strings, so both pageAppear forms log the same entry, and global and next-page
 * properties are kept but never added to hits.
 */
public class UTTracker {

    private final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

    public void send(Map<String, String> hit) {
        sent.add(hit);
    }

    private final List<String> pages = new ArrayList<String>();
    private final Map<String, String> globalProperties = new java.util.HashMap<String, String>();
    private final Map<String, String> nextPageProperties = new java.util.HashMap<String, String>();

    public void pageAppear(Object page, String pageName) {
        pages.add("appear:" + pageName);
    }

    public void pageAppearDonotSkip(Object page, String pageName) {
        pages.add("appear:" + pageName);
    }

    public void pageAppearDonotSkip(Object page) {
        pages.add("appear:" + page);
    }

    public void updatePageName(Object page, String pageName) {
        pages.add("name:" + pageName);
    }

    public void updatePageUrl(Object page, android.net.Uri url) {
        pages.add("url:" + url);
    }

    public void updatePageUtparam(Object page, String utparam) {
        pages.add("utparam:" + utparam);
    }

    public void updateNextPageUtparam(String utparam) {
        nextPageProperties.put("utparam-url", utparam);
    }

    public void pageDisAppear(Object page) {
        pages.add("disappear:" + page);
    }

    public void skipPage(Object page) {
        pages.add("skip:" + page);
    }

    public void updatePageProperties(Object page, Map<String, String> properties) {
        pages.add("properties:" + properties);
    }

    public void updateNextPageProperties(Map<String, String> properties) {
        nextPageProperties.putAll(properties);
    }

    public void updatePageStatus(Object page, UTPageStatus status) {
        pages.add("status:" + status);
    }

    public void setGlobalProperty(String key, String value) {
        globalProperties.put(key, value);
    }

    /** The page events so far ("appear:name", "disappear:page", ...). */
    public List<String> getPages() {
        return pages;
    }

    /** The hits sent so far. */
    public List<Map<String, String>> getSent() {
        return sent;
    }
}
