// Stand-in for the mini-program kernel (com.alibaba.ariver.permission.api.proxy.AuthDialogProxy): the host's
// authorisation dialogs; only what the app calls.
package com.alibaba.ariver.permission.api.proxy;

import android.content.Context;

import unnamed.IAuthNoticeDialog;
import unnamed.ILocalPermissionDialog;
import unnamed.IOpenAuthDialog;

public interface AuthDialogProxy extends com.alibaba.ariver.kernel.common.Proxiable {
    IAuthNoticeDialog getAuthNoticeDialog(Context context);

    ILocalPermissionDialog getLocalPermissionDialog(Context context);

    IOpenAuthDialog getOpenAuthDialog(Context context);

    void showErrorTipDialog(Context context, String errorTitle, String errorTip);
}
