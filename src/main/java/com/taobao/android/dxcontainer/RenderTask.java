package com.taobao.android.dxcontainer;

import unnamed.ThrowableUtil;

/**
 * Renders the adapter and reports any Throwable, so a render failure never escapes run().
 */
class RenderTask implements Runnable {
    final ContainerAdapter adapter;
    final DXContainerViewPager engine;

    RenderTask(DXContainerViewPager containerViewPager, ContainerAdapter containerAdapter) {
        this.engine = containerViewPager;
        this.adapter = containerAdapter;
    }

    @Override
    public void run() {
        try {
            this.adapter.render(0, 0);
        } catch (Throwable e) {
            // Error code 3001 is reported under the engine config's container id; the stack trace is
            // sent as text.
            Monitor.recordError(this.engine.dataModel.getConfig().getContainerId(), null, "DXContainer_EngineRender", 3001, ThrowableUtil.format(e));
        }
    }
}
