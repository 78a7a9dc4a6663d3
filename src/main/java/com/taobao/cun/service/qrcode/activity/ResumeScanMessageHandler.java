/*
 * Forwards each ChangeQrcodeStatusMessage it receives, unchanged, to the activity's
 * onEventMainThread. Beyond the activity reference it holds no state, so one instance serves any
 * number of messages.
 */
package com.taobao.cun.service.qrcode.activity;

import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.service.qrcode.message.ChangeQrcodeStatusMessage;

/**
 * Passes a scan status change on to the scanner screen.
 */
public class ResumeScanMessageHandler implements MessageListener<ChangeQrcodeStatusMessage> {
    private final CunQRCodeActivity activity;

    public ResumeScanMessageHandler(CunQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(ChangeQrcodeStatusMessage event) {
        activity.onEventMainThread(event);
    }
}
