/*
 * Handles the dialog's cancel button: clears the scan view's process-scan flag if a view is still
 * attached, dismisses the handler's dialog and finishes the activity.
 */
package com.taobao.cun.service.qrcode.internal;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final QrCodeHandler owner;

    public CancelClickListener(QrCodeHandler handler) {
        owner = handler;
    }

    @Override
public void onClick(View view){
        if (owner.scanView != null) {
            owner.scanView.setProcessScan(false);
        }
        owner.dismissDialog();
        owner.activity.finish();
    }
}
