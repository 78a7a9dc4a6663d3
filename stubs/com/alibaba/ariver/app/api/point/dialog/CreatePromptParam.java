// Stand-in for the kernel's prompt parameters (com.alibaba.ariver.app.api.point.dialog.CreatePromptParam):
// texts, colours and the listeners of a prompt dialog; the positive listener gets the typed text.
package com.alibaba.ariver.app.api.point.dialog;

import android.content.DialogInterface;

public class CreatePromptParam {
    private final String title;
    private final String message;
    private final String positiveString;
    private final String negativeString;
    private final String placeholder;
    public String positiveTextColor;
    public String cancelColor;
    public boolean cancelable = true;
    public PositiveListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnCancelListener cancelListener;

    public CreatePromptParam(String title, String message, String positiveString, String negativeString, String placeholder) {
        this.title = title;
        this.message = message;
        this.positiveString = positiveString;
        this.negativeString = negativeString;
        this.placeholder = placeholder;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveString() {
        return positiveString;
    }

    public String getNegativeString() {
        return negativeString;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public interface PositiveListener {
        void onClick(DialogInterface dialog, String text);
    }
}
