package com.alibaba.triver.basic.calendar;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;

/**
 * Answers the cancel request: SUCCESS when a plan was removed, error 112 when none matched,
 * UNKNOWN_ERROR when removing failed. Denial of either permission gives 108.
 */
class CancelPlanPermissionCallback implements CalendarBridgeExtension.PermissionCallback {
    /**
     * Reads the activity, dates, title and callback of the confirm listener that created it.
     */
    final CancelPlanConfirmListener parent;

    CancelPlanPermissionCallback(CancelPlanConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onGranted() {
        // The count from removePlan decides the answer: above zero is success, zero means no plan
        // matched (112), and below zero means removing failed.
        int removed = parent.extension.removePlan(parent.activity, parent.startDate, parent.endDate, parent.title);
        if (removed > 0) {
            parent.callback.sendBridgeResponse(BridgeResponse.SUCCESS);
        } else if (removed == 0) {
            parent.callback.sendBridgeResponse(new BridgeResponse.Error(112, "日历提醒不存在"));
        } else {
            parent.callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
        }
    }

    @Override
    public void onDenied(String permission) {
        parent.callback.sendBridgeResponse(new BridgeResponse.Error(108, "用户拒绝使用日历权限"));
    }
}
