package unnamed;

import mtopsdk.mtop.intf.MtopSetting;

/**
 * Sets up the MTOP client's global settings once the environment is chosen.
 */
public class MtopSetup {
    /**
     * Call after the environment is chosen; it sets the version code as the app version.
     */
    public static void init() {
        MtopSetting.setAppVersion(RuntimeConfig.getVersionCode());
    }
}
