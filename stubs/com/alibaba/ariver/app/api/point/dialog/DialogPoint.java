// Stand-in for the kernel's dialog point (com.alibaba.ariver.app.api.point.dialog.DialogPoint): builds
// alert and confirm dialogs; the kernel registers its plain alert dialog for it.
package com.alibaba.ariver.app.api.point.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface DialogPoint extends Extension {
    Dialog createDialog(Activity activity, CreateDialogParam param);
}
