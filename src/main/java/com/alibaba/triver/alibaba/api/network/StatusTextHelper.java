/*
 * Maps an HTTP status code, given as a string, to its reason phrase using a fixed table that is
 * filled once when the class loads.
 */
package com.alibaba.triver.alibaba.api.network;

import java.util.HashMap;
import java.util.Map;

/**
 * The reason phrase of an http status code, e.g. "200" -> "OK"; "-" for a code it does not know.
 */
class StatusTextHelper {
    /**
     * Keys are the codes as decimal strings, so callers must pass "404", not the number 404. The
     * map is written only in the static block and only read after that.
     */
    private static final Map<String, String> TEXTS = new HashMap<>();

    static {
        TEXTS.put("200", "OK");
        TEXTS.put("201", "Created");
        TEXTS.put("204", "No Content");
        TEXTS.put("301", "Moved Permanently");
        TEXTS.put("302", "Found");
        TEXTS.put("304", "Not Modified");
        TEXTS.put("400", "Bad Request");
        TEXTS.put("401", "Unauthorized");
        TEXTS.put("403", "Forbidden");
        TEXTS.put("404", "Not Found");
        TEXTS.put("405", "Method Not Allowed");
        TEXTS.put("408", "Request Timeout");
        TEXTS.put("500", "Internal Server Error");
        TEXTS.put("502", "Bad Gateway");
        TEXTS.put("503", "Service Unavailable");
        TEXTS.put("504", "Gateway Timeout");
    }

    static String getStatusText(String code) {
        String text = TEXTS.get(code);
        // A code missing from the table gives "-". That includes null, because HashMap accepts a
        // null key and returns null for it. For example, "418" gives "-".
        return text == null ? "-" : text;
    }
}
