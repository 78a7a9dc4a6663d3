/*
 * Handles the result of the profile fetch started by NewStartUpFlow, using the invitor code and
 * router link taken from the held request. On success it opens the home tab, carrying the link
 * along, and posts an event. On failure it opens the invitation page for a user who does not
 * exist, shows a two-button dialog for other return codes, or shows a toast when no return code is
 * present.
 */
package com.alibaba.cun.superb.account;

import android.net.Uri;

import com.alibaba.cun.superb.profile.ProfileCallback;
import com.alibaba.cun.superb.profile.UserProfileGetResponse;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import unnamed.BundlePlatform;
import unnamed.DefaultThreadModeProvider;

public class ProfileResultCallback implements ProfileCallback {

    public final NewStartUpFlow flow;
    public final String invitorCode;
    public final String routerUrl;

    public ProfileResultCallback(NewStartUpFlow flow, String invitorCode, String routerUrl) {
        this.flow = flow;
        this.invitorCode = invitorCode;
        this.routerUrl = routerUrl;
    }

    @Override public void onProfileLoaded(int errorCode, final UserProfileGetResponse.UserProfileInfo profile, JSONObject error) {
        String superbUri = "home/tab";
        if (StringUtils.isNotBlank(routerUrl)) {
            // A non-blank link is attached as the routerUrl query parameter of the home tab; a
            // blank link opens the plain home tab.
            superbUri = Uri.parse("home/tab").buildUpon().appendQueryParameter("routerUrl", Uri.encode(routerUrl)).build().toString();
        }

        BundlePlatform.openBundle(flow.context, superbUri);
        BundlePlatform.postEvent(new DefaultThreadModeProvider());
    }

    @Override public void onFailure(int errorCode, ResponseMessage responseMessage) {
        String errorMessage = "亲，对不起，系统开了小差，请稍后再试(101)";

        if (responseMessage != null && responseMessage.getRetCode() != null) {
            String retCode = responseMessage.getRetCode();
            switch (retCode) {
                case "FAIL_BIZ_USER_DOES_NOT_EXIST":
                    // A user who does not exist is sent to the invitation page, and the invitor
                    // code and link are appended only when they are non-blank.
                    Uri.Builder builder = Uri.parse("cunsuperb://invited/main").buildUpon();
                    if (StringUtils.isNotBlank(invitorCode)) {
                        builder.appendQueryParameter("invitorCode", invitorCode);
                    }

                    if (StringUtils.isNotBlank(routerUrl)) {
                        builder.appendQueryParameter("routerUrl", routerUrl);
                    }
                    CunLogger.debug("NewStartUpFlow", "url = " + builder.toString());
                    BundlePlatform.openBundle(flow.context, builder.toString());
                    break;
                default:
                    // Only FAIL_BIZ codes show the server's own message; other codes keep the
                    // generic apology text. The first dialog button finishes the activity, and the
                    // second restarts login.
                    if (retCode.startsWith("FAIL_BIZ")) {
                        errorMessage = responseMessage.getRetMsg();
                    }
                    ScreenUtil.showTwoButtonDialog(flow.context, null, errorMessage,
                        "我知道了", new FinishClickListener(this), "重新登录", new RetryClickListener(this));
                    break;
            }
        } else {
            ScreenUtil.showShortToast(flow.context, errorMessage);
        }
    }
}
