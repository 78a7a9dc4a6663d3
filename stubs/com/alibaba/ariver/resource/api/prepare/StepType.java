// Stand-in for the kernel's prepare step types (com.alibaba.ariver.resource.api.prepare.StepType).
package com.alibaba.ariver.resource.api.prepare;

public enum StepType {
    SETUP, UPDATE, OFFLINE, START
}
