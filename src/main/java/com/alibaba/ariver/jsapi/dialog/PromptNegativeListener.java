/*
 * Wraps the prompt's cancel button. It hides the soft keyboard, then forwards the click to the
 * negative listener held in the param, if one is set.
 */
package com.alibaba.ariver.jsapi.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.ariver.app.api.point.dialog.CreatePromptParam;

class PromptNegativeListener implements DialogInterface.OnClickListener {
    final DefaultPromptImplExtension extension;
    final Activity activity;
    final CreatePromptParam param;

    PromptNegativeListener(DefaultPromptImplExtension extension, Activity activity, CreatePromptParam param) {
        this.extension = extension;
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The keyboard is closed before forwarding, and the button index is passed on unchanged.
        extension.hideKeyboard(activity, activity.getWindow().getDecorView());
        if (param.negativeListener != null) {
            param.negativeListener.onClick(dialog, which);
        }

    }
}
