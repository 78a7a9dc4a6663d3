// Stand-in for the mini-program kernel's debug-tool start channel
// (com.alibaba.ariver.tools.core.permission.RVToolsChannel): the channels its callers name.
package com.alibaba.ariver.tools.core.permission;

public enum RVToolsChannel {
    START_BY_OTHER_TOOLS, IDE_SCAN, ASSISTANT_SCAN, UNKNOWN
}
