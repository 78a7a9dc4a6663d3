/*
 * Positive-button handler for the cancel-reminder dialog. It holds the request's dates, title and
 * callback. On click it asks for calendar read and write permissions and wraps itself in a
 * CancelPlanPermissionCallback, which receives the result.
 */
package com.alibaba.triver.basic.calendar;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;

class CancelPlanConfirmListener implements DialogInterface.OnClickListener {
    final CalendarBridgeExtension extension;
    final Activity activity;
    final String startDate;
    final String endDate;
    final String title;
    final BridgeCallback callback;

    CancelPlanConfirmListener(CalendarBridgeExtension extension, Activity activity, String startDate,
        String endDate, String title, BridgeCallback callback) {
        this.extension = extension;
        this.activity = activity;
        this.startDate = startDate;
        this.endDate = endDate;
        this.title = title;
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored. This listener is attached only as the confirm button, so reaching here
        // means the user agreed.
        CalendarBridgeExtension.PermissionCallback permissionCallback =
            new CancelPlanPermissionCallback(this);
        extension.requestPermissions(activity, permissionCallback,
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }
}
