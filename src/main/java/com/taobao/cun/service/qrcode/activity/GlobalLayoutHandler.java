/*
 * On a global layout it unregisters itself from the finder view's tree observer, and only then
 * asks CunQRCodeActivity to show the scan guide for that activity.
 */
package com.taobao.cun.service.qrcode.activity;

import android.view.ViewTreeObserver;

/**
 * Shows the scan guide once the finder is laid out.
 */
public class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
    private final CunQRCodeActivity activity;

    public GlobalLayoutHandler(CunQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        CunQRCodeActivity.getFinderView(activity).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        CunQRCodeActivity.showScanGuide(activity);
    }
}
