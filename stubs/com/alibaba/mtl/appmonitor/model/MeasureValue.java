// Stand-in for the monitor SDK's measure value (com.alibaba.mtl.appmonitor.model.MeasureValue): one value
// of a commit.
package com.alibaba.mtl.appmonitor.model;

public class MeasureValue {
    public final double value;

    public MeasureValue(double value) {
        this.value = value;
    }
}
