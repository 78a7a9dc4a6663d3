// Stand-in for the kernel's prompt point (com.alibaba.ariver.app.api.point.dialog.PromptPoint): builds
// the prompt dialog; the kernel registers its DefaultPromptImplExtension for it.
package com.alibaba.ariver.app.api.point.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PromptPoint extends Extension {
    Dialog createDialog(Activity activity, CreatePromptParam param);
}
