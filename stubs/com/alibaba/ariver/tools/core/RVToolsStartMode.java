// Stand-in for the mini-program kernel's debug-tool start mode (com.alibaba.ariver.tools.core.RVToolsStartMode):
// the modes its callers name.
package com.alibaba.ariver.tools.core;

public enum RVToolsStartMode {
    NETWORK, OFFLINE
}
