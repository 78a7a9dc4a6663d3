// Stand-in for the MTOP gateway SDK's client instance: keeps the environment it is switched to.
package mtopsdk.mtop.intf;

import android.content.Context;

import mtopsdk.mtop.domain.EnvModeEnum;

public class Mtop {
    private static final java.util.Map<String, Mtop> instances = new java.util.HashMap<String, Mtop>();
    private final String instanceId;
    private final MtopConfig mtopConfig;
    private static final MtopConfig sharedConfig = new MtopConfig();

    private Mtop(String instanceId, MtopConfig config) {
        this.instanceId = instanceId;
        this.mtopConfig = config;
    }

    /** The client's configuration: its filter manager, app key (none until set), environment and gateway hosts. */
    public static class MtopConfig {
        public Object filterManager;
        public String appKey;
        public String ttid;
        public EnvModeEnum envMode = EnvModeEnum.ONLINE;
        public final MtopDomain mtopDomain = new MtopDomain();
    }

    /** The gateway host of each environment. */
    public static class MtopDomain {
        public String getDomain(EnvModeEnum envMode) {
            if (envMode == EnvModeEnum.ONLINE) {
                return "acs.m.taobao.com";
            }
            return envMode == EnvModeEnum.PREPARE ? "acs.wapa.taobao.com" : "acs.waptest.taobao.com";
        }
    }

    /** A named instance (e.g. "INNER", "OPEN"); all names share one configuration here. */
    public static synchronized Mtop instance(String instanceId, Context context, String ttid) {
        String id = instanceId != null ? instanceId : "INNER";
        Mtop mtop = instances.get(id);
        if (mtop == null) {
            mtop = new Mtop(id, sharedConfig);
            instances.put(id, mtop);
        }
        if (ttid != null) {
            mtop.mtopConfig.ttid = ttid;
        }
        return mtop;
    }

    public static Mtop instance(Context context, String ttid) {
        return instance("INNER", context, ttid);
    }

    public static Mtop instance(String instanceId, Context context) {
        return instance(instanceId, context, null);
    }

    public String getInstanceId() {
        return instanceId;
    }

    public static Mtop instance(Context context) {
        return instance(context, null);
    }

    public MtopConfig getMtopConfig() {
        return mtopConfig;
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        mtopConfig.envMode = envMode;
        return this;
    }

    public EnvModeEnum getEnvMode() {
        return mtopConfig.envMode;
    }

    /**
     * The switch is ignored in this stub; the SDK turns its logging on or off.
     */
    public Mtop logSwitch(boolean on) {
        return this;
    }
}
