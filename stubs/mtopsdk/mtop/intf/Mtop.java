// Stand-in for the MTOP gateway SDK's client instance: keeps the environment it is switched to.
package mtopsdk.mtop.intf;

import android.content.Context;

import mtopsdk.mtop.domain.EnvModeEnum;

public class Mtop {
    private static Mtop instance;
    private EnvModeEnum envMode = EnvModeEnum.ONLINE;
    private final MtopConfig mtopConfig = new MtopConfig();

    /** The client's configuration: its filter manager. */
    public static class MtopConfig {
        public Object filterManager;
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
        this.envMode = envMode;
        return this;
    }

    public EnvModeEnum getEnvMode() {
        return envMode;
    }

    public Mtop logSwitch(boolean on) {
        return this;
    }
}
