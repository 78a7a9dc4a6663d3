/*
 * API callback for a sign-for-package request that updates the notice view's query data, inbound
 * button and inbound-type text from the result. On success it records status "3", relabels, dims
 * and disables the button, and shows the type text. On failure it sets status "2", restores the
 * button's label and full opacity, hides the type text and asks for a retry.
 */
package com.taobao.cun.service.qrcode.view;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;

import unnamed.AbstractApiCallback;
import unnamed.TraceLogger;

public class SignReceiptCallback extends AbstractApiCallback {

    public final ExpressNoticeView noticeView;

    public SignReceiptCallback(ExpressNoticeView noticeView) {
        this.noticeView = noticeView;
    }

    @Override
    public void onSuccess(int resultType, @NonNull Object response, Object... objects) {
        super.onSuccess(resultType, response, objects);
        Toast.makeText(noticeView.getContext(), "签收成功且领件短信已发送", Toast.LENGTH_LONG).show();
        noticeView.queryData.setInboundStatus("3");
        noticeView.inBoundButton.setText("已签收");
        noticeView.inBoundButton.setAlpha(0.3f);
        noticeView.inBoundButton.setClickable(false);
        noticeView.boundInTypeText.setVisibility(View.VISIBLE);
        TraceLogger.logMessage("ServiceOrderSignPackage");
    }

    @Override
    public void onFailure(int errorCode, ResponseMessage responseMessage) {
        super.onFailure(errorCode, responseMessage);
        // Failure restores only status, label, alpha and the type text's visibility. The button's
        // clickable flag is left unchanged.
        noticeView.queryData.setInboundStatus("2");
        noticeView.inBoundButton.setText("签收入库");
        noticeView.inBoundButton.setAlpha(1.0f);
        noticeView.boundInTypeText.setVisibility(View.GONE);
        Toast.makeText(noticeView.getContext(), "签收失败，请重试", Toast.LENGTH_SHORT).show();
        TraceLogger.logEvent("ServiceOrderSignPackage", responseMessage.genMessage(), responseMessage.getRetCode(),
            responseMessage.getRetMsg());
    }

}
