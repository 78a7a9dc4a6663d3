/*
 * Cancel listener for a dialog that holds one Executable. When the dialog is canceled, it calls
 * execute4 on the request if there is one, and then dismisses the dialog. If the static $ipChange
 * field holds a handler, the handler takes the whole call instead.
 */
package com.taobao.cun.ui;

import android.content.DialogInterface;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.network.Executable;

/**
 * Cancel a {@link Executable} request when the dialog is canceled.
 */
public final class CancelFoundationRequestListener implements DialogInterface.OnCancelListener{

	public static transient volatile IpChange $ipChange;

	public final Executable request;

    public CancelFoundationRequestListener(Executable request){
    	this.request = request;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    	IpChange ipChange = $ipChange;
        // When a handler is set, onCancel is passed on with this and the dialog, and neither
        // execute4 nor dismiss runs here.
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[] {this, dialog});
            return;
        }
        if(request != null){
        	request.execute4();
        }
        // The dialog is dismissed whether or not a request was given.
        dialog.dismiss();
    }
}
