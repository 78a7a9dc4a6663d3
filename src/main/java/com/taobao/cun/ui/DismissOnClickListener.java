/*
 * Closes the CunProgressDialog it holds when the view it is attached to is clicked.
 * CunProgressDialog attaches it to its own progress view.
 */
package com.taobao.cun.ui;

import android.view.View;

public class DismissOnClickListener implements View.OnClickListener {
    public final CunProgressDialog dialog;
    
    public DismissOnClickListener(CunProgressDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
