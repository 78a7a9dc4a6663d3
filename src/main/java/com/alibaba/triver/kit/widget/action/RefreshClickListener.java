/*
 * Handles the refresh button that ErrorViewBuilder.showRefreshButton sets for wml apps.
 */
package com.alibaba.triver.kit.widget.action;

import android.os.Bundle;
import android.view.View;

import com.alibaba.triver.kit.api.model.ResultCode;
import com.taobao.uikit.extend.component.TBErrorView;

class RefreshClickListener implements View.OnClickListener {
    final ErrorViewBuilder page;
    final boolean retry;
    final ResultCode counter;

    RefreshClickListener(ErrorViewBuilder page, boolean retry, ResultCode counter) {
        this.page = page;
        this.retry = retry;
        this.counter = counter;
    }

    @Override
    public void onClick(View view) {
        if (!retry) {
            page.host.reloadPage();
        } else {
            Bundle bundle = page.host.getAppWrapper().getStartParams();
            if (bundle != null) {
                counter.code += 1;
                bundle.putInt("triverErrorRetryTime", counter.code);
                page.host.getAppWrapper().restartApp();
                if (counter.code >= 3) {
                    page.errorView.a(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
                }
            } else {
                page.host.getAppWrapper().restartApp();
                page.errorView.a(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
            }
        }
    }
}
