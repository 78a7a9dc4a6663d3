// Stand-in for the kernel's engine factory (com.alibaba.ariver.engine.api.EngineFactory): makes the
// engine (render and worker) of an app.
package com.alibaba.ariver.engine.api;

import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.Proxiable;

public interface EngineFactory extends Proxiable {
    RVEngine createEngine(String engineType, Node node);
}
