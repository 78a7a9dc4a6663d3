/*
 * Cancel listener for a dialog that holds one Releasable. When the dialog is canceled, it releases
 * the request if there is one, and then dismisses the dialog. If the static $ipChange field holds
 * a handler, the handler takes the whole call instead.
 */
package com.taobao.cun.ui;

import android.content.DialogInterface;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.network.Releasable;

/**
 * Cancel a {@link Releasable} request when the dialog is canceled.
 */
public final class CancelNetworkRequestListener implements DialogInterface.OnCancelListener{

	public static transient volatile IpChange $ipChange;

	public final Releasable request;

    public CancelNetworkRequestListener(Releasable request){
    	this.request = request;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    	IpChange ipChange = $ipChange;
        // When a handler is set, onCancel is passed on with this and the dialog, and neither
        // release nor dismiss runs here.
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[] {this, dialog});
            return;
        }
        if(request != null){
        	request.release();
        }
        // The dialog is dismissed even when the request is null.
        dialog.dismiss();
    }
}
