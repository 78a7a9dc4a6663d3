// Stands in for the network SDK's Config (anet.channel): the app key and environment of its sessions.
package anet.channel;

import anet.channel.entity.ENV;

public class Config {
    private String appkey;
    private ENV env;
    private String tag;

    public static class Builder {
        private final Config config = new Config();

        public Builder setAppkey(String appkey) {
            config.appkey = appkey;
            return this;
        }

        public Builder setEnv(ENV env) {
            config.env = env;
            return this;
        }

        public Builder setTag(String tag) {
            config.tag = tag;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
