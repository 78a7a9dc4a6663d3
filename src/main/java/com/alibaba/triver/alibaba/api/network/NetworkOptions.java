/*
 * Holds one request's fields, filled in through Builder, which writes straight into a single
 * instance and returns that instance from build.
 */
package com.alibaba.triver.alibaba.api.network;

import java.util.HashMap;
import java.util.Map;

/**
 * One http request of a mini program: method, url, headers, body, timeout (ms) and how the answer's
 * body is read (text unless the request says otherwise).
 */
public class NetworkOptions {

    public enum Type {
        json, jsonp, text, arraybuffer, base64
    }

    private String method;
    private String url;
    private String data;
    private String extendInfo;
    private int timeout;
    /**
     * Final and set here, so getType always returns text.
     */
    private final Type type = Type.text;
    private final Map<String, String> headers = new HashMap<>();

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }

    public int getTimeout() {
        return timeout;
    }

    public Type getType() {
        return type;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        /**
         * build returns this same object every time, so builder calls made after build still
         * change an options object that has already been built.
         */
        private final NetworkOptions options = new NetworkOptions();

        public Builder method(String method) {
            options.method = method;
            return this;
        }

        public Builder url(String url) {
            options.url = url;
            return this;
        }

        public Builder data(String data) {
            options.data = data;
            return this;
        }

        public Builder extendInfo(String extendInfo) {
            options.extendInfo = extendInfo;
            return this;
        }

        public Builder timeout(int timeout) {
            options.timeout = timeout;
            return this;
        }

        /**
         * A repeated key replaces the earlier value; getHeaders returns this map itself, not a
         * copy.
         */
        public Builder header(String key, String value) {
            options.headers.put(key, value);
            return this;
        }

        public NetworkOptions build() {
            return options;
        }
    }
}
