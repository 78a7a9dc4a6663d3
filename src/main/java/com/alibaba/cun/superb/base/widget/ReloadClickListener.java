/*
 * Click handler for the error view's reload button that passes the click on to whatever
 * OnReloadClickListener that view holds at the moment.
 */
package com.alibaba.cun.superb.base.widget;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class ReloadClickListener implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;

    public  final SuperbErrorView errorView;

    public ReloadClickListener(SuperbErrorView errorView) {
        this.errorView = errorView;
    }
    @Override
    public void onClick(View v) {
        final IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",  new Object[]{this, v});
            return;
        }

        // The listener is looked up when the click happens, so one set after construction is used;
        // if none is set, the click does nothing.
        if (SuperbErrorView.getReloadClickListener(errorView) != null){
            SuperbErrorView.getReloadClickListener(errorView).onReloadClick();
        }
    }
}
