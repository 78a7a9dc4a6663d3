/*
 * Completes the add-reminder flow after the permission request. On grant it writes the event
 * through CalendarBridgeExtension.addPlan, using the fields of the wrapped AddPlanConfirmListener,
 * and answers SUCCESS or UNKNOWN_ERROR.
 */
package com.alibaba.triver.basic.calendar;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;

class PermissionResultListener implements CalendarBridgeExtension.PermissionCallback {
    final AddPlanConfirmListener parent;

    PermissionResultListener(AddPlanConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onGranted() {
        if (parent.extension.addPlan(parent.activity, parent.startDate,
                parent.endDate, parent.title, parent.description, parent.remind)) {
            parent.callback.sendBridgeResponse(BridgeResponse.SUCCESS);
        } else {
            parent.callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
        }
    }

    @Override
    public void onDenied(String permission) {
        // Any denied permission, read or write, gives the same error 108. The denied permission's
        // name is not included in the reply.
        parent.callback.sendBridgeResponse(new BridgeResponse.Error(108,
            "用户拒绝使用日历权限"));
    }
}
