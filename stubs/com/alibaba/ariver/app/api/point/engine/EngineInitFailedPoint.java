// Stand-in for the kernel's extension point (com.alibaba.ariver.app.api.point.engine.EngineInitFailedPoint):
// asked what to do when the engine could not start.
package com.alibaba.ariver.app.api.point.engine;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface EngineInitFailedPoint extends Extension {
    enum Action {
        SHOW_ERROR, EXIT
    }

    Action onEngineInitFailed();
}
