// Stand-in for the push channel SDK's (ACCS) client configuration.
package com.taobao.accs;

public class AccsClientConfig {
    final String appKey;
    final int configEnv;
    final String tag;
    /**
     * The environment and keep-alive values are stored, but these stubs open no connection, so
     * they have no effect here, unlike in the SDK.
     */
    final boolean keepAlive;

    private AccsClientConfig(Builder builder) {
        this.appKey = builder.appKey;
        this.configEnv = builder.configEnv;
        this.tag = builder.tag;
        this.keepAlive = builder.keepAlive;
    }

    public static class Builder {
        private String appKey;
        private int configEnv;
        private String tag = "default";
        private boolean keepAlive;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setConfigEnv(int configEnv) {
            this.configEnv = configEnv;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setKeepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        public AccsClientConfig build() {
            return new AccsClientConfig(this);
        }
    }
}
