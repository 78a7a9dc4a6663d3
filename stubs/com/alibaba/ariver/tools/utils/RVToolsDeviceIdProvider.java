// Stand-in for the remote-debug tool's device id source (com.alibaba.ariver.tools.utils.RVToolsDeviceIdProvider):
// the id a host may register with RVProxy; none is registered here.
package com.alibaba.ariver.tools.utils;

public abstract class RVToolsDeviceIdProvider {
    public abstract String getDeviceId();
}
