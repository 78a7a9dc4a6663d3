package com.taobao.cun.util;

import android.net.Uri;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class UriUtils {

    private static String defaultScheme = "http";

    /**
     * Parse query params to hash map.
     *
     * @param query Uri query part
     * @return parsed query param map
     */
    public static HashMap<String, String> parseQuery(String query) {
        HashMap<String, String> result = new HashMap<String, String>();

        if (StringUtils.isEmpty(query)) {
            return result;
        }

        // Pairs without '=' are skipped; keys stay encoded while values are decoded, and a
        // repeated key keeps its last value.
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            if (idx != -1) {
                result.put(pair.substring(0, idx), StringUtils.urlDecode(pair.substring(idx + 1)));
            }
        }
        return result;
    }

    /**
     * Get query param value by key.
     *
     * @param url :uri to be parsed
     * @param key :query parameter to be found
     * @return query param value or null if not found
     */
    public static String getQueryParam(String url, String key) {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(key)) {
            return null;
        }

        try {
            // Uri.parse is lenient, so failures mostly come from getQueryParameter on opaque uris;
            // they give null.
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            return null;
        }
    }

    /**
     * Parse a url to uri instance.
     *
     * @param url remote/local url
     * @return null if parse exception occurs. otherwise uri instance.
     */
    public static Uri parseUri(String url) {
        try {
            return Uri.parse(url);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            return null;
        }
    }

    /**
     * Append a query param to the url.
     *
     * @param sourceUrl original url
     * @param key       target key to add
     * @param value     target value to add
     * @return new url with param added, or the source url
     */
    public static String appendQueryParam(String sourceUrl, String key, String value) {
        if (StringUtils.isEmpty(sourceUrl) || StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
            return sourceUrl;
        }
        try {
            boolean withoutQuery = StringUtils.isEmpty(Uri.parse(sourceUrl).getQuery());
            // No query but a '?' present (e.g. "a?") adds nothing; with a query, '&' is added
            // unless the url already ends with it.
            String questionMarks = withoutQuery ? sourceUrl.indexOf("?") >= 0 ? "" : "?" : sourceUrl.endsWith("&") ? "" : "&";
            String newUrl = new StringBuilder(sourceUrl).append(questionMarks)
                    .append(key).append("=").append(StringUtils.urlEncode(value)).toString();
            return newUrl;
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            return sourceUrl;
        }
    }

    /**
     * Remove a query param by key.
     *
     * @param originUrl original url to modify
     * @param key       target key to remove
     * @return new url without key=xx&, or the original url
     */
    public static String removeQueryParam(String originUrl, String key) {

        if (!StringUtils.isEmpty(originUrl) && !StringUtils.isEmpty(key)) {

            // Substring search that skips matches not preceded by '?' or '&' (e.g. "id" inside
            // "userid="); the first remaining match wins.
            int startIndex = originUrl.indexOf(key + "=");
            while (startIndex > 0 && originUrl.charAt(startIndex - 1) != '?' && originUrl.charAt(startIndex - 1) != '&') {
                startIndex = originUrl.indexOf(key + "=", startIndex + 1);
            }

            // Index 0 is rejected so the '?' or '&' before the key always exists at startIndex -
            // 1.
            if (startIndex > 0) {

                int endIndex = originUrl.indexOf("&", startIndex);

                if (endIndex <= 0) { // there is no more & after the keyword
                    // For the last param its leading separator is removed, so "a?x=1&k=2" becomes
                    // "a?x=1".
                    startIndex -= 1; // do not forget to delete '?' before the key
                    endIndex = originUrl.length(); // the param runs to the end of the url
                } else {
                    endIndex += 1; // count & as well
                }

                // Bounds guard against producing an invalid substring range.
                if (startIndex >= 0 && endIndex >= startIndex && originUrl.length() >= endIndex) {
                    originUrl = originUrl.substring(0, startIndex) + originUrl.substring(endIndex);
                }
            }
        }
        return originUrl;
    }

    public static boolean matchesAllKeywords(JSONArray keywords, Uri uri) {
        if (keywords == null || uri == null) {
            return false;
        }

        // i reaches keywords.length() only when every keyword matched; a break or JSON error
        // leaves it short, giving false.
        int i = 0;
        try {
            for (; i < keywords.length(); i++) {
                String keyword = keywords.getString(i);
                // Matches against the whole uri string, not only host or path; an empty array
                // matches any uri.
                if (!uri.toString().contains(keyword)) {
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (i == keywords.length()) {
            return true;
        }

        return false;
    }

    /**
     * Return true if both uris' host and path equal
     *
     * @return true if both uris' host and path equals
     */
    /** Whether both have the same host; two nulls count as equal. */
    public static boolean isSameHost(Uri uri1, Uri uri2) {
        if (uri1 == uri2) {
            return true;
        }
        return uri1 != null && uri2 != null && StringUtils.isEqual(uri1.getHost(), uri2.getHost());
    }

    public static boolean isSameHostAndPath(Uri uri1, Uri uri2) {
        // Also covers both being null, which counts as equal.
        if(uri1 == uri2) {
            return true;
        }
        else if(uri1 == null || uri2 == null) {
            return false;
        }

        // if host is not equal, return false
        if(!StringUtils.isEqual(uri1.getHost(), uri2.getHost())) {
            return false;
        }

        // if path is /*, means all place
        String path1 = uri1.getPath();
        if("/*".equals(path1)) {
            return true;
        }

        String path2 = uri2.getPath();
        path1 = StringUtils.isEmpty(path1) ? "/" : path1;
        path2 = StringUtils.isEmpty(path2) ? "/" : path2;

        return path1.equals(path2);
    }

    public static String normalizeUrl(String url){
        if(StringUtils.isEmpty(url)) {
            return "";
        }
        else if(url.startsWith("//")) {
            return defaultScheme+":"+url;
        }
        return url;
    }
}
