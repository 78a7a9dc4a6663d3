/*
 * Turns the answer to the error-guide request sent by ErrorViewBuilder.showError into a
 * main-thread task: the server's guide when the response's actionType is "1", otherwise the
 * refresh button, built with the showReload flag saved here.
 */
package com.alibaba.triver.kit.widget.action;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.error.ErrorGuideRspData;

import unnamed.RequestListener;

class ErrorGuideCallback implements RequestListener<ErrorGuideRspData, JSONObject> {
    final ErrorViewBuilder page;
    final boolean refresh;

    ErrorGuideCallback(ErrorViewBuilder page, boolean refresh) {
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(ErrorGuideRspData data) {
        // A null response or any other actionType, e.g. "0", falls back to the refresh button.
        if (data == null || !TextUtils.equals("1", data.actionType)) {
            ExecutorUtils.runOnMain(new ShowRefreshButtonTask(this));
            return;
        }

        ExecutorUtils.runOnMain(new ShowErrorGuideTask(this, data));
    }

    @Override
    public void onFailure(String errorCode, String errorMsg, JSONObject response) {
        ExecutorUtils.runOnMain(new ShowRefreshButtonOnFailTask(this));
    }
}
