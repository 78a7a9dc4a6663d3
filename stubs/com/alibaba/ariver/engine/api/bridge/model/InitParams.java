// Stand-in for the kernel's parameters of an engine's init (com.alibaba.ariver.engine.api.bridge.model.InitParams).
package com.alibaba.ariver.engine.api.bridge.model;

public class InitParams {
}
