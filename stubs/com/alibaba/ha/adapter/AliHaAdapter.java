// Stand-in for the app-health SDK (AliHa): keeps its configuration, the plugins removed, the remote
// log settings and the boot path; it starts nothing.
package com.alibaba.ha.adapter;

import java.util.HashSet;
import java.util.Set;

public class AliHaAdapter {
    private static final AliHaAdapter INSTANCE = new AliHaAdapter();

    public final TLogService tLogService = new TLogService();
    public final TelescopeService telescopeService = new TelescopeService();
    final Set<Plugin> removed = new HashSet<Plugin>();
    AliHaConfig config;

    public static AliHaAdapter getInstance() {
        return INSTANCE;
    }

    public void removePugin(Plugin plugin) {
        removed.add(plugin);
    }

    public void start(AliHaConfig config) {
        this.config = config;
    }

    public static class TLogService {
        String ossBucket;
        String accsServiceId;
        String rsaPublicKey;
        String remoteDebugHost;
        Boolean debug;
        com.alibaba.ha.adapter.service.tlog.TLogLevel logLevel;
        final java.util.List<String> traces = new java.util.ArrayList<String>();

        public void OpenDebug(Boolean debug) {
            this.debug = debug;
        }

        public void updateLogLevel(com.alibaba.ha.adapter.service.tlog.TLogLevel level) {
            logLevel = level;
        }

        public void traceLog(String bucketName, String filePath) {
            traces.add(bucketName + ":" + filePath);
        }

        public void changeRemoteDebugHost(String host) {
            remoteDebugHost = host;
        }

        public void changeRemoteDebugOssBucket(String bucket) {
            ossBucket = bucket;
        }

        public void changeAccsServiceId(String serviceId) {
            accsServiceId = serviceId;
        }

        public void changeRasPublishKey(String key) {
            rsaPublicKey = key;
        }
    }

    public static class TelescopeService {
        String[] bootPath;
        long time;

        public void setBootPath(String[] activities, long time) {
            this.bootPath = activities;
            this.time = time;
        }
    }
}
