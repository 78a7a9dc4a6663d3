/*
 * Closes the scan-result dialog through the processor when its cancel button is clicked, so the
 * next result can show.
 */
package com.alibaba.cun.superb.compat.media;

import android.view.View;

public class QrDismissListener implements View.OnClickListener {

    public final QrCodeProcessor processor;

    public QrDismissListener(QrCodeProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onClick(View v) {
        processor.dismissDialog();
    }
}
