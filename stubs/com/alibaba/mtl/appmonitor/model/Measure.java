// Stand-in for the monitor SDK's Measure: one measure name of a schema.
package com.alibaba.mtl.appmonitor.model;

public class Measure {
    public String name;
}
