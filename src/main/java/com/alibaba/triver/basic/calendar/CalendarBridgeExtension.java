/*
 * Implements three calendar bridge APIs on the UI thread. addCalendarPlan and cancelCalendarPlan
 * check the activity, dates and title, format the range for display, and show a single confirm
 * dialog whose buttons are listener objects holding the request. The confirm listeners then call
 * requestPermissions, and permission callbacks finish the work. checkCalendarPlanIsExist skips the
 * dialog and goes straight to a read-permission request. The package-private helpers addPlan,
 * checkPlan and removePlan parse dates, wrap CalendarPlanManager, and turn exceptions into false
 * or -1. Permission results return as a local broadcast caught by a one-shot PerReceiver.
 */
package com.alibaba.triver.basic.calendar;

import static com.alibaba.triver.basic.api.PermissionResultKeys.ACTION_PERMISSION_RESULT;
import static com.alibaba.triver.basic.api.PermissionResultKeys.KEY_GRANT_RESULTS;
import static com.alibaba.triver.basic.api.PermissionResultKeys.KEY_PERMISSIONS;
import static com.alibaba.triver.basic.api.PermissionResultKeys.KEY_REQUEST_CODE;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*
  添加、取消或检查一条日历提醒，添加与取消前会弹窗提示用户确认
 */

public class CalendarBridgeExtension implements BridgeExtension {
    private static final String TAG = "Triver:Calendar";

    /**
     * The dialog last shown by showConfirmDialog. While it is showing, new add or cancel requests
     * are refused with error 10, so this instance has at most one confirm dialog open at a time.
     */
    private Dialog dialog;

    /**
     * Passed to ActivityCompat.requestPermissions and compared in PerReceiver, so result
     * broadcasts carrying another request code do not trigger the callback.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x19;

    /**
     * Outcome of one permission request: onDenied once with the first denied permission, or
     * onGranted when no denied entry is found.
     */
    interface PermissionCallback {
        void onGranted();
        void onDenied(String permission);
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void cancelCalendarPlan(@BindingParam("startDate") final String startDate,
                                   @BindingParam("endDate") final String endDate,
                                   @BindingParam("title") final String title,
                                   @BindingCallback BridgeCallback callback,
                                   @BindingApiContext ApiContext apiContext) {
        Activity activity = null;
        // The assignment sits inside the condition, so activity is set only when apiContext is
        // non-null. A missing context or activity gives FORBIDDEN_ERROR.
        if (apiContext == null || (activity = apiContext.getActivity()) == null) {
            callback.sendBridgeResponse(BridgeResponse.FORBIDDEN_ERROR);
            return;
        }

        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate) || TextUtils.isEmpty(title)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        final Context context = activity;

        String planMessage;
        // 日期解析与格式化写在try-catch中
        try {
            // Any parse or format failure lands in the catch and returns error 109. This includes
            // a null Date, whose getTime() call throws.
            final Date dateFrom = DateParser.parse(startDate);
            final Date dateTo = DateParser.parse(endDate);
            // Only month, day, hour and minute are shown, so the year does not appear in the
            // confirm text.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
            planMessage = simpleDateFormat.format(dateFrom.getTime()) + " ~ " + simpleDateFormat.format(dateTo.getTime());
        } catch (Exception e) {
            RVLogger.e(TAG, "addCalendarPlan format data error", e);
            callback.sendBridgeResponse(new BridgeResponse.Error(109, "日期格式异常"));
            return;
        }

        // Checked after parsing, so bad input is rejected with its own error even while another
        // dialog is open.
        if (dialog != null && dialog.isShowing()) {
            // 同时只允许一个弹窗
            callback.sendBridgeResponse(new BridgeResponse.Error(10, "forbidden error!"));
            return;
        }
        // Nothing is sent from this method once the dialog is shown. The reply depends on which
        // button the user presses and on the listeners that hold the request arguments and
        // callback.
        DialogInterface.OnClickListener onClickListener =
            new CancelPlanConfirmListener(this, activity, startDate, endDate, title, callback);
        DialogInterface.OnClickListener onDecline =
            new CancelPlanDeclineListener(this, callback);
        showConfirmDialog(context, "取消日历提醒", title, planMessage, onClickListener, onDecline);
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void addCalendarPlan(@BindingParam("startDate") final String startDate,
                                @BindingParam("endDate") final String endDate,
                                @BindingParam("title") final String title,
                                @BindingParam("description") final String description,
                                @BindingParam("remind") final int remind,
                                @BindingCallback BridgeCallback callback,
                                @BindingApiContext ApiContext apiContext) {
        Activity activity = null;
        if (apiContext == null || (activity = apiContext.getActivity()) == null) {
            // Unlike the other two APIs, a missing activity here answers NATIVE_NODE_NULL rather
            // than FORBIDDEN_ERROR.
            callback.sendBridgeResponse(BridgeResponse.NATIVE_NODE_NULL);
            return;
        }

        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate) || TextUtils.isEmpty(title)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        final Context context = activity;
        String planMessage;
        // 日期解析与格式化写在try-catch中
        try {
            final Date dateFrom = DateParser.parse(startDate);
            final Date dateTo = DateParser.parse(endDate);

            // Equal start and end pass. Only an end earlier than the start is refused, with error
            // 111.
            if (dateFrom.compareTo(dateTo) > 0) {
                callback.sendBridgeResponse(new BridgeResponse.Error(111, "日期错误" +
                        "endDate不得早于startDate"));
                return;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
            planMessage = simpleDateFormat.format(dateFrom.getTime()) + " ~ " + simpleDateFormat.format(dateTo.getTime());
        } catch (Exception e) {
            RVLogger.e(TAG, "addCalendarPlan format data error", e);
            callback.sendBridgeResponse(new BridgeResponse.Error(109, "日期格式异常"));
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            // 同时只允许一个弹窗
            callback.sendBridgeResponse(new BridgeResponse.Error(10, "forbidden error!"));
            return;
        }

        DialogInterface.OnClickListener onClickListener =
            new AddPlanConfirmListener(this, activity, startDate, endDate, title, description, remind, callback);
        DialogInterface.OnClickListener onDecline
            = new ReminderDeclineListener(this, callback);
        showConfirmDialog(context, "设置日历提醒", title, planMessage, onClickListener, onDecline);
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void checkCalendarPlanIsExist(@BindingParam("startDate") final String startDate,
                                         @BindingParam("endDate") final String endDate,
                                         @BindingParam("title") final String title,
                                         @BindingCallback BridgeCallback callback,
                                         @BindingApiContext ApiContext apiContext) {
        Activity activity = null;
        if (apiContext == null || (activity = apiContext.getActivity()) == null) {
            callback.sendBridgeResponse(BridgeResponse.FORBIDDEN_ERROR);
            return;
        }

        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate) || TextUtils.isEmpty(title)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        activity = apiContext.getActivity();
        // A read-only check needs no dialog, so only READ_CALENDAR is requested.
        // CheckPlanPermissionCallback receives the request fields and the callback.
        requestPermissions(activity, new CheckPlanPermissionCallback(this, activity, startDate,
                endDate, title, callback), Manifest.permission.READ_CALENDAR);
    }

    /**
     * Builds and shows a dialog titled dialogTitle, with "同意" as confirm and "拒绝" as decline. The
     * body is the date range, with the title on a second line when the title is non-empty.
     */
    private void showConfirmDialog(Context context, String dialogTitle, String title, String message,
                                   DialogInterface.OnClickListener onConfirm, DialogInterface.OnClickListener onDecline) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            title = message + "\n" + title;
        } else {
            title = message;
        }

        // Stored in the field so the next add or cancel call can see whether it is still showing.
        dialog = builder.setTitle(dialogTitle)
                .setMessage(title)
                .setPositiveButton("同意", onConfirm)
                .setNegativeButton("拒绝", onDecline)
                .create();
        dialog.show();
    }

    /**
     * Parses both dates into Calendars and delegates to CalendarPlanManager.addPlan. A parse
     * failure or any other exception is logged and reported as false, the same as a failed insert.
     */
    boolean addPlan(Context context, String startDate, String endDate, String title, String description, int remind) {
        try {
            Calendar start = Calendar.getInstance();
            start.setTime(DateParser.parse(startDate));
            Calendar end = Calendar.getInstance();
            end.setTime(DateParser.parse(endDate));
            if (CalendarPlanManager.addPlan(context, title, description, start, end, remind)) {
                return true;
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "add plan error", e);
        }
        return false;
    }

    /**
     * Uses the same parsing as addPlan, then calls CalendarPlanManager.checkPlan with an empty
     * description. It returns true only when that call returns true, and false otherwise or on any
     * exception.
     */
    boolean checkPlan(Context context, String startDate, String endDate, String title) {
        try {
            Calendar start = Calendar.getInstance();
            start.setTime(DateParser.parse(startDate));
            Calendar end = Calendar.getInstance();
            end.setTime(DateParser.parse(endDate));
            if (CalendarPlanManager.checkPlan(context, title, "", start, end)) {
                return true;
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "check plan error", e);
        }
        return false;
    }

    /**
     * Returns CalendarPlanManager.removePlan's int result directly, or -1 when parsing or removal
     * throws.
     */
    final int removePlan(Context context, String startDate, String endDate, String title) {
        try {
            Calendar start = Calendar.getInstance();
            start.setTime(DateParser.parse(startDate));
            Calendar end = Calendar.getInstance();
            end.setTime(DateParser.parse(endDate));
            return CalendarPlanManager.removePlan(context, title, start, end);
        } catch (Exception e) {
            RVLogger.e(TAG, "remove plan error", e);
        }
        return -1;
    }

    /**
     * One-shot receiver for a single permission request. It reports the outcome to its
     * PermissionCallback and unregisters itself on the first broadcast it receives.
     */
    private static class PerReceiver extends BroadcastReceiver {
        PermissionCallback callback;

        PerReceiver(PermissionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing request code defaults to 0, which never equals
                // PERMISSION_REQUEST_CODE, so such broadcasts only unregister the receiver.
                int requestCode = intent.getIntExtra(KEY_REQUEST_CODE, 0);
                boolean success = true;
                if (requestCode == PERMISSION_REQUEST_CODE) {
                    int[] grantResult = intent.getIntArrayExtra(KEY_GRANT_RESULTS);
                    String[] permissions = intent.getStringArrayExtra(KEY_PERMISSIONS);
                    // Stops at the first entry that is not granted and reports that permission. If
                    // grantResults is missing, no denial is found and onGranted runs.
                    if (grantResult != null) {
                        for (int i = 0; i < grantResult.length; ++i) {
                            if (grantResult[i] != PackageManager.PERMISSION_GRANTED) {
                                // Indexes permissions by the grantResults position. If permissions
                                // is null or shorter, this throws, the catch below logs it, and no
                                // callback is made.
                                callback.onDenied(permissions[i]);
                                success = false;
                                break;
                            }
                        }
                    }
                    if (success) {
                        callback.onGranted();
                    }
                }
                // Runs even when the request code did not match, so any broadcast of this action
                // removes the receiver.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            } catch (Throwable e) {
                RVLogger.e("Bridge", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Starts the system permission request, then registers a PerReceiver for
     * ACTION_PERMISSION_RESULT. The result is expected as a local broadcast carrying the request
     * code, grant results and permissions extras. Any throwable is logged, and no callback is
     * made.
     */
    void requestPermissions(Activity activity, PermissionCallback callback, String... perms) {
        try {
            ActivityCompat.requestPermissions(activity, perms, PERMISSION_REQUEST_CODE);
            BroadcastReceiver permissionRequestsReceiver = new PerReceiver(callback);
            LocalBroadcastManager.getInstance(activity).registerReceiver(
                permissionRequestsReceiver, new IntentFilter(ACTION_PERMISSION_RESULT));
        } catch (Throwable e) {
            RVLogger.e("Bridge", Log.getStackTraceString(e));
        }
    }

    @Override
    public Permission permit() {
        return null;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
