/*
 * Positive-button handler for the add-reminder dialog. It carries every argument of
 * addCalendarPlan. When the user agrees, it asks for calendar read and write permissions and wraps
 * itself in a PermissionResultListener, which reads these fields to write the event and reply on
 * the callback.
 */
package com.alibaba.triver.basic.calendar;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;

class AddPlanConfirmListener implements DialogInterface.OnClickListener {
    final CalendarBridgeExtension extension;
    final Activity activity;
    final String startDate;
    final String endDate;
    final String title;
    final String description;
    final int remind;
    final BridgeCallback callback;

    AddPlanConfirmListener(CalendarBridgeExtension extension, Activity activity, String startDate,
        String endDate, String title, String description, int remind, BridgeCallback callback) {
        this.extension = extension;
        this.activity = activity;
        this.startDate = startDate;
        this.endDate = endDate;
        this.title = title;
        this.description = description;
        this.remind = remind;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not checked. This listener is attached only as the positive button, so any
        // click here means the user agreed.
        CalendarBridgeExtension.PermissionCallback permissionCallback = new PermissionResultListener(this);
        extension.requestPermissions(activity, permissionCallback,
            new String[] {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR});
    }
}
