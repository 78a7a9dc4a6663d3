/*
 * Click handler that re-runs the notice view's express query. It reads the view's current express
 * number and listener at click time, not when the listener is built.
 */
package com.taobao.cun.service.qrcode.view;

import android.view.View;

public class ExpressQueryClickListener implements View.OnClickListener {

    public final ExpressNoticeView noticeView;

    public ExpressQueryClickListener(ExpressNoticeView noticeView) {
        this.noticeView = noticeView;
    }

    @Override
    public void onClick(View v) {
        noticeView.queryExpress(noticeView.expressNo, noticeView.listener);
    }

}
