// Stand-in for the kernel's trace helper (com.alibaba.ariver.kernel.common.utils.RVTraceUtils): sections go to
// the platform's trace.
package com.alibaba.ariver.kernel.common.utils;

import android.os.Trace;

public class RVTraceUtils {

    public static void traceBeginSection(String name) {
        Trace.beginSection(name.length() > 127 ? name.substring(0, 127) : name);
    }

    public static void traceEndSection(String name) {
        Trace.endSection();
    }
}
