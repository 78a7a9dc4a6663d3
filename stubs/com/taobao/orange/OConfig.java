// Stand-in for the config SDK's (Orange) start configuration; its builder (obfuscated name "a")
// sets the app key, the app version and the environment.
package com.taobao.orange;

public class OConfig {
    String appKey;
    String appVersion;
    int env;

    public static class a {
        private final OConfig config = new OConfig();

        public a a(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public a b(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public a a(int env) {
            config.env = env;
            return this;
        }

        public OConfig a() {
            return config;
        }
    }
}
