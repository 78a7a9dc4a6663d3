// Stand-in for the config-push (slide) SDK's stat sink: where the SDK's stat records go.
package com.taobao.slide.stat;

import com.taobao.slide.model.StatData;

public interface StatSink {
    void report(StatData statData);

    void flush(StatData statData);
}
