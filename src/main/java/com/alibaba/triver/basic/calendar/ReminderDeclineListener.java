/*
 * Negative-button handler for the add-reminder dialog. Pressing decline answers the bridge call
 * with error 107 right away, and no calendar permission is requested. Only the callback is used to
 * reply.
 */
package com.alibaba.triver.basic.calendar;

import android.content.DialogInterface;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;

class ReminderDeclineListener implements DialogInterface.OnClickListener {
    final CalendarBridgeExtension extension;
    final BridgeCallback callback;


    ReminderDeclineListener(CalendarBridgeExtension extension, BridgeCallback callback) {
        this.extension = extension;
        this.callback = callback;
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.sendBridgeResponse(new BridgeResponse.Error(107, "用户拒绝设置提醒"));
    }
}
