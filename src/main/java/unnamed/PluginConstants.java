/*
 * Holds two string keys, _titleBar and pluginId, as constants.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class PluginConstants {

    public static transient volatile IpChange $ipChange;

    /**
     * Constructing this class always throws, so it can never be instantiated.
     */
    private PluginConstants() {
        throw new IllegalStateException("shouldn't init instance");
    }

    public static final String TITLE_BAR = "_titleBar";

    public static final String PLUGIN_ID = "pluginId";

}
