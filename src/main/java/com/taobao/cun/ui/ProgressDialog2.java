package com.taobao.cun.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's progress dialog; {@link ScreenUtil} builds and shows it.
 */
public class ProgressDialog2 extends ProgressDialog {

    /**
     * Adds no behaviour of its own to ProgressDialog.
     */
    public ProgressDialog2(Context context) {
        super(context);
    }
}
