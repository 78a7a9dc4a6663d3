package com.taobao.cun.ui;

import android.content.DialogInterface;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.network.NetworkTask;

/**
 * Cancel a {@link NetworkTask} request when the dialog is canceled.
 */
public final class CancelDownloadListener implements DialogInterface.OnCancelListener{

	public static transient volatile IpChange $ipChange;

	public final NetworkTask task;

    public CancelDownloadListener(NetworkTask request){
    	this.task = request;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    	IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[] {this, dialog});
            return;
        }
        // With no task set, only the dialog is dismissed.
        if(task != null){
        	task.cancel();
        }
        // Dismissed after the task is cancelled, in both cases.
        dialog.dismiss();
    }
}
