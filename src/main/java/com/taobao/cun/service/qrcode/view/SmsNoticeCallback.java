/*
 * API callback for an SMS notice request that reports the outcome through short toasts on the
 * content view's context and logs it. On success the data is read only when the response is an
 * ExpressNoticeResponse; any other response type is logged but shows no toast. Transport failures
 * always show the generic failure toast and log the response details.
 */
package com.taobao.cun.service.qrcode.view;

import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.service.qrcode.model.bean.ExpressNoticeResponse;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.StringUtils;

import unnamed.AbstractApiCallback;
import unnamed.TraceLogger;

public class SmsNoticeCallback extends AbstractApiCallback {

    public final ExpressNoticeView noticeView;
    public final View contentView;

    public SmsNoticeCallback(ExpressNoticeView noticeView, View contentView) {
        this.noticeView = noticeView;
        this.contentView = contentView;
    }

    @Override
    public void onSuccess(int resultType, @NonNull Object response, Object... objects) {
        super.onSuccess(resultType, response, objects);
        TraceLogger.logMessage("ServiceOrderSMSNotice");

        if (response instanceof ExpressNoticeResponse) {
            ExpressNoticeResponse.ExpressNoticeData expressNoticeData = ((ExpressNoticeResponse) response).getData();
            // The result is compared with the string "true". Any other value falls through to the
            // server's message, or to the generic failure text when that message is empty.
            if (expressNoticeData.getResult().equals("true")) {
                ScreenUtil.showShortToast(contentView.getContext(), "通知成功");
            } else if (StringUtils.isNotEmpty(expressNoticeData.getMsgInfo())) {
                ScreenUtil.showShortToast(contentView.getContext(), expressNoticeData.getMsgInfo());
            } else {
                ScreenUtil.showShortToast(contentView.getContext(), "通知失败");
            }
        }
    }

    @Override
    public void onFailure(int errorCode, ResponseMessage responseMessage) {
        super.onFailure(errorCode, responseMessage);
        ScreenUtil.showShortToast(contentView.getContext(), "通知失败");
        // The argument order differs from the other callbacks: the return message comes first,
        // then the return code, then the generated message.
        TraceLogger.logEvent("ServiceOrderSMSNotice", responseMessage.getRetMsg(), responseMessage.getRetCode(), responseMessage.genMessage());
    }

}
