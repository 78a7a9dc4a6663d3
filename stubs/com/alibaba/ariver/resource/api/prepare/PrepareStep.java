// Stand-in for a kernel prepare step (com.alibaba.ariver.resource.api.prepare.PrepareStep).
package com.alibaba.ariver.resource.api.prepare;

public class PrepareStep {
    private final StepType type;

    public PrepareStep(StepType type) {
        this.type = type;
    }

    public StepType getType() {
        return type;
    }
}
