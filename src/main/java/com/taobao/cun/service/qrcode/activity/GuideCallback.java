package com.taobao.cun.service.qrcode.activity;

import com.taobao.cun.ui.guideview.GuideSequence;

/**
 * Notes that the scan guide was seen, so it is shown only once.
 */
public class GuideCallback implements GuideSequence.OnSequenceListener {
    private final CunQRCodeActivity activity;

    public GuideCallback(CunQRCodeActivity activity) {
        this.activity = activity;
    }

    /**
     * apply saves the flag in the background. The in-memory preferences change at once.
     */
    @Override
    public void onFinish() {
        activity.getPrefs().edit().putBoolean("CUN_QRCODE_GUIDE", true).apply();
    }
}
