/*
 * Clears the processor's dialog when the scan-result dialog is cancelled, for example by the back
 * key, so a later scan can show a new one.
 */
package com.alibaba.cun.superb.compat.media;

import android.content.DialogInterface;

public class QrCancelListener implements DialogInterface.OnCancelListener {

    public final QrCodeProcessor processor;

    public QrCancelListener(QrCodeProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        processor.dismissDialog();
    }
}
