// Stand-in for the performance-probe SDK's plugin context: where a plugin sends its reports.
package com.ali.telescope.base.plugin;

import com.ali.telescope.base.report.IBeanReport;

public interface ITelescopeContext {
    IBeanReport getBeanReport();
}
