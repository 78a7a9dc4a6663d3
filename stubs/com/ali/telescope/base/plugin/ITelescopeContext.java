// Stand-in for the performance-probe SDK's plugin context: where a plugin sends its reports, and the
// events it registers for (no host sends events here).
package com.ali.telescope.base.plugin;

import com.ali.telescope.base.report.IBeanReport;

public interface ITelescopeContext {
    IBeanReport getBeanReport();

    default void registerBroadcast(int eventType, String pluginId) {
    }
}
