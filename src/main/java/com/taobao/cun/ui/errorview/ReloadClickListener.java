/*
 * Forwards a reload button click to the OnReloadClickListener currently stored in the given error
 * view, doing nothing while none is set.
 */
package com.taobao.cun.ui.errorview;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {

    public final CunErrorView errorView;

    public ReloadClickListener(CunErrorView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onClick(View view) {
        if (CunErrorView.getReloadListener(errorView) != null) {
            CunErrorView.getReloadListener(errorView).onReloadAction();
        }
    }
}
