/*
 * Handles the reply to an invitor lookup for an entered invitation code. Data whose user flag is
 * true shows that invitor on the invited activity, other data registers the user with the stored
 * code, and a missing body or missing data shows a code-not-found toast. Failures show a generic
 * toast unless a business return code lets the server's message through.
 */
package com.alibaba.cun.superb.activity;

import android.support.annotation.NonNull;

import com.alibaba.cun.superb.invited.InvitorInfoResponse;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;

import unnamed.AbstractApiCallback;

public class InvitorInfoCallback extends AbstractApiCallback {

    public final InvitedActivity activity;
    public final String invitationCode;

    public InvitorInfoCallback(InvitedActivity activity,String invitationCode){
        this.activity = activity;
        this.invitationCode = invitationCode;
    }

    @Override
    public void onSuccess(int i, @NonNull Object o, Object... objects) {
        if (o != null){
            InvitorInfoResponse response = (InvitorInfoResponse) o;
            InvitorInfoResponse.InvitorUserInfo infoResponse = response.getData();
            if (infoResponse != null){
                // isUser is a string, and Boolean.parseBoolean is true only for "true" in any
                // case, so null or any other text leads to registration.
                if (Boolean.parseBoolean(infoResponse.isUser)){
                    InvitedActivity.showInvitorInfo(activity, infoResponse);
                }else {
                    activity.registerUser(invitationCode);
                }
            }else {
                String msg = "尊敬的用户您好，您输入的邀请码不存在(104)。";
                ScreenUtil.showShortToast(activity,msg);
            }

        }else{
            String msg = "尊敬的用户您好，您输入的邀请码不存在(103)。";
            ScreenUtil.showShortToast(activity,msg);
        }
    }

    @Override
    public void onFailure(int i, ResponseMessage responseMessage) {
        String msg = "亲，对不起，系统开了小差，请稍后再试(100)。";

        if (responseMessage == null  || responseMessage.getRetCode() == null){
            ScreenUtil.showShortToast(activity,msg);
        }else {
            String retCode = responseMessage.getRetCode();
            CunLogger.debug("InvitedActivity","getUserInfo retCode = " + retCode + "," + "retMsg = " + msg);

            // Only return codes starting with FAIL_BIZ swap in the server's message; any other
            // code keeps the generic text.
            if (retCode.startsWith("FAIL_BIZ")) {
                msg = responseMessage.getRetMsg();
            }

            ScreenUtil.showShortToast(activity, msg);
        }
    }
}
