// Stand-in for the network SDK's session configuration: app key, environment and tag.
package anet.channel;

import anet.channel.entity.ENV;

public class Config {
    final String appkey;
    final ENV env;
    final String tag;

    private Config(Builder builder) {
        this.appkey = builder.appkey;
        this.env = builder.env;
        this.tag = builder.tag;
    }

    public static class Builder {
        private String appkey;
        private ENV env = ENV.ONLINE;
        private String tag;

        public Builder setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Builder setEnv(ENV env) {
            this.env = env;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
