// Stand-in for the MTOP gateway SDK's global settings: keeps what it is set.
package mtopsdk.mtop.intf;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.antiattack.AntiAttackHandlerImpl;

/**
 * Keeps settings in static fields; setParam drops instanceId, and setAppKeyIndex stores nothing.
 */
public class MtopSetting {
    static String appVersion;
    static final Map<String, String> params = new HashMap<String, String>();
    static final Map<String, AntiAttackHandlerImpl> antiAttackHandlers = new HashMap<String, AntiAttackHandlerImpl>();

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static void setAppKeyIndex(int releaseIndex, int debugIndex) {
    }

    public static void setParam(String instanceId, String type, String key, String value) {
        params.put(type + ":" + key, value);
    }

    public static void setAntiAttackHandler(String instanceId, AntiAttackHandlerImpl handler) {
        antiAttackHandlers.put(instanceId, handler);
    }
}
