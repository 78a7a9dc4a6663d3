/*
 * Handles the reply to an express lookup by mail number, updating the notice view and reporting an
 * outcome to a result callback. A response with data is stored on the view and branched on two yes
 * flags, hasServiceOrder and gray. An existing order shows the data, no order without gray shows
 * an error, and no order with gray branches on the inbound status; each of these paths reports
 * true. A missing or unexpected payload, or a network failure, reports false.
 */
package com.taobao.cun.service.qrcode.view;

import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.service.qrcode.model.bean.ExpressQueryResponse;

import unnamed.AbstractApiCallback;
import unnamed.TraceLogger;

public class ExpressQueryCallback extends AbstractApiCallback {

  public final ExpressNoticeView noticeView;

  public final ExpressNoticeView.ResultCallback listener;

  public ExpressQueryCallback(ExpressNoticeView noticeView, ExpressNoticeView.ResultCallback listener){
    this.noticeView = noticeView;
    this.listener = listener;
  }

  @Override
  public void onSuccess(int what, @NonNull Object data, Object... isPullRefresh) {
    super.onSuccess(what, data, isPullRefresh);
    TraceLogger.logMessage("ServiceOrderListByMailNo");
    // Hidden before any branch, so every success path starts with the inbound button gone.
    noticeView.inBoundButton.setVisibility(View.GONE);
    if (data instanceof ExpressQueryResponse) {
      ExpressQueryResponse response = (ExpressQueryResponse) data;
      if (response.getData() != null) {
        ExpressQueryResponse.ExpressQueryData queryData = response.getData();
        noticeView.queryData = queryData;
        if (!noticeView.isYes(queryData.getHasServiceOrder()) && !noticeView.isYes(queryData.getGray())) {
          noticeView.showError("error");
          listener.onResult(true);
        }
        else if (!noticeView.isYes(queryData.getHasServiceOrder()) && noticeView.isYes(queryData.getGray())) {
          // 根据入库状态处理
          switch (queryData.getInboundStatus()) {
            // Status 2 opens the phone input dialog and hides the notice, 3 and 4 show the data,
            // and any other value shows an error. The status must not be null, since a switch on a
            // null String throws NullPointerException.
            case "2":
              noticeView.showPhoneInputDialog(queryData);
              listener.onResult(true);
              noticeView.hide();
              break;
            case "3":
            case "4":
              noticeView.bindData(queryData);
              listener.onResult(true);
              break;
            default:
              noticeView.showError("error");
              listener.onResult(true);
          }
        }
        else {
          noticeView.bindData(queryData);
          listener.onResult(true);
        }
      }
      else {
        noticeView.showError("error");
        listener.onResult(false);
      }
    }
    else {
      noticeView.showError("error");
      listener.onResult(false);
    }
  }

  /**
   * Shows the server return code as the error, then logs the return message, code and generated
   * message as a trace event.
   */
  @Override
  public void onFailure(int what, ResponseMessage responseMessage) {
    super.onFailure(what, responseMessage);
    noticeView.hideActionButtons();
    noticeView.showError(responseMessage.getRetCode());
    listener.onResult(false);
    TraceLogger.logEvent("ServiceOrderListByMailNo",
        responseMessage.getRetMsg(), responseMessage.getRetCode(),
        responseMessage.genMessage());
  }

}
