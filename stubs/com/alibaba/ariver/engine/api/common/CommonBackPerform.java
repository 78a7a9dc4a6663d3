// Stand-in for the kernel's back handling of a render (com.alibaba.ariver.engine.api.common.CommonBackPerform):
// a back step the render is asked for goes to performBack, which tells the callback whether it was taken.
package com.alibaba.ariver.engine.api.common;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.GoBackCallback;

public abstract class CommonBackPerform {
    protected final Render render;

    public CommonBackPerform(Render render) {
        this.render = render;
    }

    public void goBack(GoBackCallback callback) {
        performBack(callback);
    }

    protected abstract void performBack(GoBackCallback callback);
}
