// Stand-in for the kernel's default DialogPoint: a platform alert dialog with the title, message, a
// positive and (when given) a negative button, and the cancel listener.
package com.alibaba.ariver.app.api.point.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;

public class DefaultDialogImplExtension implements DialogPoint {

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Dialog createDialog(Activity activity, CreateDialogParam param) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(param.getTitle())) {
            builder.setTitle(param.getTitle());
        }
        if (!TextUtils.isEmpty(param.getMessage())) {
            builder.setMessage(param.getMessage());
        }
        if (!TextUtils.isEmpty(param.getPositiveString())) {
            builder.setPositiveButton(param.getPositiveString(), param.positiveListener);
        }
        if (!TextUtils.isEmpty(param.getNegativeString())) {
            builder.setNegativeButton(param.getNegativeString(), param.negativeListener);
        }
        builder.setCancelable(param.cancelable);
        builder.setOnCancelListener(param.cancelListener);
        return builder.create();
    }
}
