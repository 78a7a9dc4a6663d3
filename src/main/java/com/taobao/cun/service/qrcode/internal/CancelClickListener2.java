/*
 * Handles the dialog's cancel button by setting the shared handler's scan-processing flag to
 * false, dismissing its dialog and finishing the activity.
 */
package com.taobao.cun.service.qrcode.internal;

import android.view.View;

public class CancelClickListener2 implements View.OnClickListener {
    private final QrCodeHandler2 handler;

    public CancelClickListener2(QrCodeHandler2 qrCodeHandler2) {
        this.handler = qrCodeHandler2;
    }

    @Override
    public void onClick(View view) {
        handler.getScanProcessor().setProcessScan(false);
        handler.dismissDialog();
        handler.getActivity().finish();
    }
}
