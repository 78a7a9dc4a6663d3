// Stand-in for the performance-probe SDK's report sink.
package com.ali.telescope.base.report;

public interface IBeanReport {
    void send(Object bean);
}
