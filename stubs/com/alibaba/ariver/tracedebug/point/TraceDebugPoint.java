// TEMPORARY until the trace-debug part lands: the kernel's trace-debug extension point.
package com.alibaba.ariver.tracedebug.point;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface TraceDebugPoint extends Extension {
}
