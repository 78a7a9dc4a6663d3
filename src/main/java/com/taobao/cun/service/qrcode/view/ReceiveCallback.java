/*
 * API callback for a receive-confirmation request that reports the result through the notice view.
 * On success it shows a toast, records inbound status "4" in the view's query data, and greys out
 * and disables the inbound button. On failure it shows a retry toast and logs the response's
 * generated message, return code and return message.
 */
package com.taobao.cun.service.qrcode.view;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;

import unnamed.AbstractApiCallback;
import unnamed.TraceLogger;

public class ReceiveCallback extends AbstractApiCallback {

    public final ExpressNoticeView noticeView;

    public ReceiveCallback(ExpressNoticeView noticeView) {
        this.noticeView = noticeView;
    }

    @Override
    public void onSuccess(int resultType, @NonNull Object response, Object... objects) {
        super.onSuccess(resultType, response, objects);
        Toast.makeText(noticeView.getContext(), "已确认领件", Toast.LENGTH_LONG).show();
        noticeView.queryData.setInboundStatus("4");
        noticeView.inBoundButton.setAlpha(0.3f);
        noticeView.inBoundButton.setText("已领件");
        // Disabling clicks together with the 0.3 alpha stops the same receipt from being confirmed
        // again from this button.
        noticeView.inBoundButton.setClickable(false);
        TraceLogger.logMessage("NonServiceOrderReceive");
    }

    @Override
    public void onFailure(int errorCode, ResponseMessage responseMessage) {
        super.onFailure(errorCode, responseMessage);
        Toast.makeText(noticeView.getContext(), "确认领件失败,请重试", Toast.LENGTH_LONG).show();
        TraceLogger.logEvent("NonServiceOrderReceive", responseMessage.genMessage(), responseMessage.getRetCode(),
            responseMessage.getRetMsg());
    }

}
