/*
 * Handles the refresh button that showRefreshButton sets for apps that are neither wml nor
 * template apps.
 */
package com.alibaba.triver.kit.widget.action;

import android.view.View;

import com.alibaba.triver.kit.api.model.ResultCode;
import com.taobao.uikit.extend.component.TBErrorView;

class RetryClickListener implements View.OnClickListener {

    final ErrorViewBuilder page;
    final boolean retry;
    final ResultCode counter;

    RetryClickListener(ErrorViewBuilder page, boolean retry, ResultCode counter) {
        this.page = page;
        this.retry = retry;
        this.counter = counter;
    }

    @Override
    public void onClick(View view) {
        if (!retry) {
            page.host.reloadPage();
        } else {
            counter.code += 1;
            page.host.getAppWrapper().getStartParams().putInt("triverErrorRetryTime", counter.code);
            page.host.getAppWrapper().restartApp();
            if (counter.code >= 3) {
                page.errorView.a(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
            }
        }
    }
}
