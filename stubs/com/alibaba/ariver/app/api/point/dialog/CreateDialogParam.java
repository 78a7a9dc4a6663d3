// Stand-in for the kernel's dialog parameters (com.alibaba.ariver.app.api.point.dialog.CreateDialogParam):
// texts, colours and the listeners of an alert or confirm dialog.
package com.alibaba.ariver.app.api.point.dialog;

import android.content.DialogInterface;

public class CreateDialogParam {
    private final String title;
    private final String message;
    private final String positiveString;
    private final String negativeString;
    private final String align;
    public String positiveTextColor;
    public String cancelColor;
    public boolean cancelable = true;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnCancelListener cancelListener;

    public CreateDialogParam(String title, String message, String positiveString, String negativeString, String align) {
        this.title = title;
        this.message = message;
        this.positiveString = positiveString;
        this.negativeString = negativeString;
        this.align = align;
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
}
