// Stand-in for the mini-program container's engine factory (com.alibaba.triver.impl.TriverEngineFactory):
// makes the app's engine, unnamed.TriverEngine (loaded by name, as the container loads its optional
// engines), or none when it is not in the app.
package com.alibaba.triver.impl;

import com.alibaba.ariver.engine.api.EngineFactory;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class TriverEngineFactory implements EngineFactory {

    @Override
    public RVEngine createEngine(String engineType, Node node) {
        try {
            return (RVEngine) Class.forName("unnamed.TriverEngine").getConstructor(String.class, Node.class)
                    .newInstance(engineType, node);
        } catch (Throwable t) {
            RVLogger.w("AriverTriver:EngineFactory", "no engine: " + t);
            return null;
        }
    }
}
