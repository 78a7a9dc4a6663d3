/*
 * Non-instantiable holder for one Android string resource id used by the tracedebug package,
 * mirroring TraceResourceIds.
 */
package com.alibaba.triver.tracedebug;

public final class TraceDebugResourceIds {

    private TraceDebugResourceIds() {

    }

    public static final class TraceDebugStringIds {

        public static final int app_name = 2131689659;

        private TraceDebugStringIds() {

        }
    }

}
