/*
 * Bridges MTOP callbacks to an ErrorListener held by WeakRefHolder, and each callback returns
 * early when getReferent gives null, so nothing reaches a listener that is gone.
 */
package com.taobao.cun.bundle.share.pattern2.taopassword;

import unnamed.MtopResponseCallback;

import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.bundle.foundation.network.WeakRefHolder;
import com.taobao.cun.bundle.share.pattern2.listener.ErrorListener;

public class TaoPasswordResponseAdapter extends WeakRefHolder<ErrorListener> implements MtopResponseCallback {
  public TaoPasswordResponseAdapter(ErrorListener referent) {
    super(referent);
  }

  @Override
  public void onResult(int requestType, com.taobao.cun.bundle.foundation.network.NetworkTask task) {

  }

  @Override
  public void onFailure(int requestType, ResponseMessage response) {
    ErrorListener referent = getReferent();
    if (referent == null) {
      return;
    }
    referent.onFailure(requestType, response);
  }

  @Override
  public void onSuccess(int requestType, @NonNull Object response, Object... others) {
    ErrorListener referent = getReferent();
    if (referent == null) {
      return;
    }
    referent.onFailureData(requestType, response);
  }
}
