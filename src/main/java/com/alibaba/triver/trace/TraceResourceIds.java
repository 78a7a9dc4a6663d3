/*
 * Non-instantiable holder for one Android string resource id used by the trace package.
 */
package com.alibaba.triver.trace;

public final class TraceResourceIds {

    private TraceResourceIds() {

    }

    public static final class TraceStringIds {

        public static final int app_name = 2131689659;

        private TraceStringIds() {

        }
    }

}
