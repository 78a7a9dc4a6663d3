/*
 * Click handler that hides the shared notice view and then dismisses the dialog it was built with;
 * when the dialog is null the click does nothing.
 */
package com.taobao.cun.service.qrcode.view;

import android.view.View;

public class CloseDialogListener implements View.OnClickListener {

    public final ExpressNoticeView noticeView;
    public final CunCommonDialog dialog;

    public CloseDialogListener(ExpressNoticeView noticeView, CunCommonDialog dialog) {
        this.noticeView = noticeView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            noticeView.hide();
            dialog.dismiss();
        }
    }

}
