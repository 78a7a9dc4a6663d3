/*
 * Applies a successful error-guide response on the main thread. The action button is set only when
 * both buttonName and buttonUrl are present. The title and subtitle are replaced only by a
 * non-empty errorInfo or subErrorInfo, so empty fields keep what showError wrote.
 */
package com.alibaba.triver.kit.widget.action;

import android.text.TextUtils;

import com.alibaba.triver.kit.error.ErrorGuideRspData;

class ShowErrorGuideTask implements Runnable {
    final ErrorGuideCallback parent;
    final ErrorGuideRspData data;

    ShowErrorGuideTask(ErrorGuideCallback parent, ErrorGuideRspData data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(data.buttonName) && !TextUtils.isEmpty(data.buttonUrl)) {
            parent.page.setActionButton(data.buttonName, data.buttonUrl);
        }

        if (!TextUtils.isEmpty(data.errorInfo)) {
            parent.page.errorView.setTitle(data.errorInfo);
        }

        if (!TextUtils.isEmpty(data.subErrorInfo)) {
            parent.page.errorView.setSubTitle(data.subErrorInfo);
        }
    }
}
