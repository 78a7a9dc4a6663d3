// Stand-in for the MTOP gateway SDK's client instance: keeps the environment it is switched to.
package mtopsdk.mtop.intf;

import android.content.Context;

import mtopsdk.mtop.domain.EnvModeEnum;

public class Mtop {
    private static Mtop instance;
    private final MtopConfig mtopConfig = new MtopConfig();

    /** The client's configuration: its filter manager, app key (none until set), environment and gateway hosts. */
    public static class MtopConfig {
        public Object filterManager;
        public String appKey;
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

    /** The one client; the instance id and ttid are not told apart here. */
    public static Mtop instance(String instanceId, Context context, String ttid) {
        return instance(context, ttid);
    }

    public static synchronized Mtop instance(Context context, String ttid) {
        if (instance == null) {
            instance = new Mtop();
        }
        return instance;
    }

    /** A named instance (e.g. "INNER", "OPEN"); all names share the one client here. */
    public static Mtop instance(String instanceId, Context context) {
        return instance(context, null);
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

    public Mtop logSwitch(boolean on) {
        return this;
    }
}
