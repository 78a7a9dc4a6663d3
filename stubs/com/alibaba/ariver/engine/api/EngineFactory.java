// Stand-in for the mini-program kernel (com.alibaba.ariver.engine.api.EngineFactory); only what the app calls.
package com.alibaba.ariver.engine.api;

public interface EngineFactory extends com.alibaba.ariver.kernel.common.Proxiable {
}
