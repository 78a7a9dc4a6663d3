// Stand-in for the kernel's trace-debug proxy (com.alibaba.ariver.tracedebug.core.TraceDebugProxy): the host
// says whether an app may be traced and whether the kernel's own CPU/memory/FPS sampling stays off. The kernel
// keeps a default (RVInitializer) when the host registers none.
package com.alibaba.ariver.tracedebug.core;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface TraceDebugProxy extends Proxiable {
    boolean supportTraceDebug(String appId);

    boolean disableDefaultNativePerfCollector(String appId);
}
