// Stand-in for the performance-probe SDK's entry: it probes nothing; it keeps the config it was
// started with.
package com.ali.telescope.api;

public class Telescope {
    static TelescopeConfig started;

    public static class TelescopeConfig {
        public String appVersion;
    }

    public static void start(TelescopeConfig config) {
        started = config;
    }
}
