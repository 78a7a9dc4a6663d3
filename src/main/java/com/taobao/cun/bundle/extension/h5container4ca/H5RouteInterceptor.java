package com.taobao.cun.bundle.extension.h5container4ca;

import unnamed.BundleStateListener;

/**
 * Added to the bundle tracker while the H5 bundle runs; it holds the state the tracker gives it.
 */
public class H5RouteInterceptor implements BundleStateListener {
    /**
     * Holds STATE_IDLE until the tracker first calls setState.
     */
    private int state = STATE_IDLE;

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }
}
