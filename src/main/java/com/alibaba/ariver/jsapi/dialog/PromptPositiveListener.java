/*
 * Adapts the dialog's confirm button to the prompt's text-based positive listener. It hides the
 * soft keyboard, then reads the EditText that DefaultPromptImplExtension built. It passes that
 * text and the dialog to param.positiveListener and drops the button index.
 */
package com.alibaba.ariver.jsapi.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.alibaba.ariver.app.api.point.dialog.CreatePromptParam;

class PromptPositiveListener implements DialogInterface.OnClickListener {
    final DefaultPromptImplExtension extension;
    final Activity activity;
    final CreatePromptParam param;
    final EditText input;

    PromptPositiveListener(DefaultPromptImplExtension extension, Activity activity, CreatePromptParam param, EditText input2Show) {
        this.extension = extension;
        this.activity = activity;
        this.param = param;
        this.input = input2Show;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        extension.hideKeyboard(activity, activity.getWindow().getDecorView());
        if (param.positiveListener != null) {
            // The text is read when the button is pressed, not when the listener is built, so it
            // holds what the user typed.
            param.positiveListener.onClick(dialog, input.getText().toString());
        }
    }
}
