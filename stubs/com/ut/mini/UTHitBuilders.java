// Stand-in for the user-tracking analytics hit builders (com.ut.mini.UTHitBuilders): a hit is a plain map.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

/**
 * Each builder collects a hit as a plain string map, and build returns a copy, so later setters do
 * not change a hit that was already built.
 */
public class UTHitBuilders {

    public static class UTControlHitBuilder {

        private final Map<String, String> hit = new HashMap<String, String>();

        public UTControlHitBuilder(String controlName, String pageName) {
            hit.put("controlName", controlName);
            hit.put("pageName", pageName);
        }

        public UTControlHitBuilder setProperty(String key, String value) {
            hit.put(key, value);
            return this;
        }

        public UTControlHitBuilder setProperties(Map<String, String> properties) {
            hit.putAll(properties);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(hit);
        }
    }

    public static class UTHitBuilder {

        private final Map<String, String> hit = new HashMap<String, String>();

        public UTHitBuilder setProperty(String key, String value) {
            hit.put(key, value);
            return this;
        }

        public UTHitBuilder setProperties(Map<String, String> properties) {
            hit.putAll(properties);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(hit);
        }
    }
}
