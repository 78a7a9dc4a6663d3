package com.taobao.cun.service.qrcode.activity;

import android.view.ViewGroup;

import com.taobao.cun.service.qrcode.view.CunFinderView;

/**
 * Sizes the landscape finder to the camera preview's short edge, once the finder is laid out.
 */
public class LayoutAdjustTask implements Runnable {
    private final CunQRCodeActivity activity;
    private final int size;

    public LayoutAdjustTask(CunQRCodeActivity activity, int size) {
        this.activity = activity;
        this.size = size;
    }

    /**
     * Only the height changes; the width keeps its layout value. The scan line animation starts
     * after the new height is set.
     */
    @Override
    public void run() {
        CunFinderView finderView = CunQRCodeActivity.getFinderView(activity);
        ViewGroup.LayoutParams params = finderView.getLayoutParams();
        params.height = size;
        finderView.setLayoutParams(params);
        activity.startScanLineAnimation();
    }
}
