/*
 * Sends error 107 on the bridge callback when the user presses the negative button of the dialog
 * for cancelling a plan.
 */
package com.alibaba.triver.basic.calendar;

import android.content.DialogInterface;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;

/**
 * Negative-button handler for cancelling: the user's refusal becomes error 107.
 */
class CancelPlanDeclineListener implements DialogInterface.OnClickListener {
    final CalendarBridgeExtension extension;
    final BridgeCallback callback;

    CancelPlanDeclineListener(CalendarBridgeExtension extension, BridgeCallback callback) {
        this.extension = extension;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No plan is touched; only the error answer is sent.
        callback.sendBridgeResponse(new BridgeResponse.Error(107, "用户拒绝取消提醒"));
    }
}
