/*
 * Holds one process-wide stat sink, wrapped in a Forwarder that passes report and flush through
 * and drops them when the wrapped sink is null.
 */
package com.taobao.slide.stat;

import com.taobao.slide.model.StatData;

public class StatRouter {
    private volatile static StatSink delegate;

    public static void setDelegate(StatSink stat) {
        // Even a null argument installs a non-null Forwarder, so after any setDelegate call
        // getDelegate never returns null.
        delegate = new Forwarder(stat);
    }

    public static StatSink getDelegate() {
        return delegate;
    }

    static class Forwarder implements StatSink {

        StatSink target = null;

        public Forwarder(StatSink target) {
            this.target = target;
        }

        @Override
        public void report(StatData bizStatData) {
            StatSink sink = target;
            if (sink != null) {
                sink.report(bizStatData);
            }
        }

        @Override
        public void flush(StatData bizStatData) {
            StatSink sink = target;
            if (sink != null) {
                sink.flush(bizStatData);
            }
        }
    }

}
