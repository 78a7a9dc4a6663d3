/*
 * Handles the reply to a registration request made from InvitedActivity. A reply carrying profile
 * data is tracked as a page property, stored in the shared ProfileStore and followed by navigation
 * to the next screen. A failure is recorded with its return code and shown as a toast, except that
 * an already-existing user moves on just like a success. Whenever $ipChange holds a patch, each
 * method passes its arguments to it and returns without running its own body.
 */
package com.alibaba.cun.superb.activity;

import android.support.annotation.NonNull;

import com.alibaba.cun.superb.profile.ProfileStore;
import com.alibaba.cun.superb.profile.UserProfileGetResponse;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;

import java.util.HashMap;

import unnamed.AbstractApiCallback;

public class RegisterCallback extends AbstractApiCallback {
    /**
     * Patch hook read at the start of every method; while it is null, the normal body runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Activity used as the toast context, the tracker owner and the navigation source for both
     * outcomes.
     */
    public final InvitedActivity activity;

    public RegisterCallback(InvitedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, @NonNull Object data, Object... extData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILjava/lang/Object;[Ljava/lang/Object;)V", new Object[]{this, new Integer(requestCode), data, extData});
            return;
        }

        // The @NonNull annotation is not relied on: a null payload shows a fixed error toast, with
        // no tracking and no navigation.
        if (data == null) {
            ScreenUtil.showShortToast(activity, "尊敬的用户您好，您输入的邀请码不存在(106)。");
            return;
        }

        UserProfileGetResponse response = (UserProfileGetResponse) data;

        // A reply without data does nothing at all: no toast, no tracking and no navigation.
        if (response != null && response.data != null) {
            InvitedActivity.getTracker(activity).setPageProperty("Page_InvitedActivity", "submit_register_success");

            //保存身份
            ProfileStore.getInstance().setProfileData(response.getData());

            // The profile is already stored in ProfileStore when navigateNext runs.
            InvitedActivity.navigateNext(activity);
        }
    }

    @Override
    public void onFailure(int requestCode, ResponseMessage response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/cun/bundle/foundation/network/ResponseMessage;)V", new Object[]{this, new Integer(requestCode), response});
            return;
        }

        // Default text, replaced only when the return code starts with FAIL_BIZ.
        String showMsg = "亲，对不起，系统开了小差，请稍后再试(102)";
        if (response != null && response.getRetCode() != null) {
            CunLogger.debug("InvitedActivity", "register retCode = " + response.getRetCode() + ",retMsg = " + response.getRetMsg());
            String retCode = response.getRetCode();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("retCode", retCode);
            InvitedActivity.getTracker(activity).recordEvent("submit_register_fail", params);

            // This check must come before the prefix test below, because this code also starts
            // with FAIL_BIZ and would otherwise show a toast instead of moving on.
            if (retCode.equals("FAIL_BIZ_USER_ALREADY_EXIST")) {
                InvitedActivity.navigateNext(activity);
                return;
            }

            // Business failures show the server's own message: for example, FAIL_BIZ_X toasts
            // getRetMsg(), while any other code keeps the default text.
            if (retCode.startsWith("FAIL_BIZ")) {
                showMsg = response.getRetMsg();
            }

            CunLogger.debug("InvitedActivity", "doRegister retCode = " + retCode + ",retMsg = " + showMsg);
            ScreenUtil.showShortToast(activity, showMsg);
        } else {
            // With no reply or no return code, nothing is tracked and only the default text is
            // toasted.
            ScreenUtil.showShortToast(activity, "亲，对不起，系统开了小差，请稍后再试(102)");
        }
    }

    // Instant patch hook: no super method is patched in this class
    public static Object ipc$super(RegisterCallback callback, String methodName, Object... args) throws InstantReloadException {
        // Every method name reaches the throw; the exception message carries the name and its hash
        // code.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/alibaba/cun/superb/activity/h"));
    }
}
