// Stand-in for the kernel's trace-debug channel states (com.alibaba.ariver.tracedebug.ws.TraceDebugWSChannelStatus).
package com.alibaba.ariver.tracedebug.ws;

public enum TraceDebugWSChannelStatus {
    DISCONNECT,
    CONNECTING,
    CONNECTED
}
