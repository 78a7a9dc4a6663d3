/*
 * Wraps a prompt dialog's cancel event. It hides the soft keyboard using the activity's decor
 * view, then forwards the event to the cancel listener held in the param, if one is set.
 */
package com.alibaba.ariver.jsapi.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.ariver.app.api.point.dialog.CreatePromptParam;

class PromptCancelListener implements DialogInterface.OnCancelListener {
    final DefaultPromptImplExtension extension;
    final Activity activity;
    final CreatePromptParam param;

    PromptCancelListener(DefaultPromptImplExtension extension, Activity activity, CreatePromptParam param) {
        this.extension = extension;
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The activity is non-null here, because createDialog returns before building any wrapper
        // when the activity is null.
        extension.hideKeyboard(activity, activity.getWindow().getDecorView());
        if (param.cancelListener != null) {
            param.cancelListener.onCancel(dialog);
        }
    }
}
