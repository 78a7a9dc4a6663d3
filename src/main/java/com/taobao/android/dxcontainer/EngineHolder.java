/*
 * Keeps a container environment and its config for subclasses in protected fields.
 */
package com.taobao.android.dxcontainer;

public class EngineHolder {
    protected ContainerConfig config;
    protected ContainerEnvironment engine;

    public ContainerConfig getConfig() {
        return this.config;
    }

    public EngineHolder(ContainerEnvironment containerEnvironment) {
        this.engine = containerEnvironment;
        // The config is read only once, here, so later reassignments in the environment are not
        // seen.
        this.config = containerEnvironment.config;
    }

    public ContainerEnvironment getEngine() {
        return engine;
    }
}
