/*
 * Dismisses a dialog when it is cancelled, and does nothing when the dialog passed in is null.
 */
package com.alibaba.cun.profile.activity;

import android.content.DialogInterface;

/**
 * 取消回调函数对象
 */
public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final IDcardIntroduceActivity activity;

    public DialogCancelListener(IDcardIntroduceActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity given to the constructor is not read here; cancelling only dismisses the
     * dialog.
     */
    @Override public void onCancel(DialogInterface dialogInterface) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
