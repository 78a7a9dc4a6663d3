/*
 * Touch listener that logs and finishes the proxy activity on any touch. Returning false leaves
 * the touch unconsumed, so the view can still handle it.
 */
package com.alibaba.triver.container;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

class ProxyActivityTouchListener implements View.OnTouchListener {
    final TriverProxyActivity activity;

    ProxyActivityTouchListener(TriverProxyActivity triverProxyActivity) {
        this.activity = triverProxyActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        RVLogger.e("AriverTriver:AppStarter", "proxyActivity onTouch to finish");
        this.activity.finish();
        return false;
    }
}
