// Stand-in for the app-health SDK's error grouping kinds.
package com.alibaba.ha.bizerrorreporter.module;

public enum AggregationType {
    CONTENT, STACK
}
