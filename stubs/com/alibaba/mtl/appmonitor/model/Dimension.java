// Stand-in for the app-monitor SDK's dimension (com.alibaba.mtl.appmonitor.model.Dimension).
package com.alibaba.mtl.appmonitor.model;

public class Dimension {
    public final String name;

    public Dimension(String name) {
        this.name = name;
    }
}
