/*
 * Carries one plan-check request across the calendar permission prompt. The constructor captures
 * the extension, activity, date strings, title and callback. When permission is granted, onGranted
 * asks the extension whether the plan exists and answers with that boolean.
 */
package com.alibaba.triver.basic.calendar;

import android.app.Activity;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.fastjson.JSONObject;

/**
 * Answers the check request with {"isExist": true|false}. Denial of READ_CALENDAR gives 108.
 */
class CheckPlanPermissionCallback implements CalendarBridgeExtension.PermissionCallback {
    final CalendarBridgeExtension extension;
    final Activity activity;
    final String startDate;
    final String endDate;
    final String title;
    final BridgeCallback callback;

    CheckPlanPermissionCallback(CalendarBridgeExtension extension, Activity activity, String startDate,
        String endDate, String title, BridgeCallback callback) {
        this.extension = extension;
        this.activity = activity;
        this.startDate = startDate;
        this.endDate = endDate;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public void onGranted() {
        JSONObject result = new JSONObject();
        // The dates stay strings here. extension.checkPlan receives them as given, in the order
        // start, end, title.
        result.put("isExist", extension.checkPlan(activity, startDate, endDate, title));
        callback.sendJSONResponse(result);
    }

    @Override
    public void onDenied(String permission) {
        // Any denied permission gets the same 108 error, whichever permission is named.
        callback.sendBridgeResponse(new BridgeResponse.Error(108, "用户拒绝使用日历权限"));
    }
}
