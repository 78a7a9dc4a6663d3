// Stand-in for the mini-program kernel (com.alibaba.ariver.permission.api.proxy.AuthDialogProxy); only what the app calls.
package com.alibaba.ariver.permission.api.proxy;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.permission.model.AuthProtocol;
import java.util.List;
import unnamed.IAuthNoticeDialog;
import unnamed.ILocalPermissionDialog;
import unnamed.IOpenAuthDialog;

public interface AuthDialogProxy extends com.alibaba.ariver.kernel.common.Proxiable {
    void dismiss();

    IAuthNoticeDialog getAuthNoticeDialog(Context context);

    ILocalPermissionDialog getLocalPermissionDialog(Context context);

    IOpenAuthDialog getOpenAuthDialog(Context context);

    void onClick(View v);

    void onClick(DialogInterface dialog, int which);

    boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event);

    void setCancelListener(View.OnClickListener cancelListener);

    void setClickListener(View.OnClickListener clickListener);

    void setData(String appName, String icon, Page page, List<String> traceKeys, List<String> descriptions, List<AuthProtocol> authProtocols, String subtitle);

    void setGrantListener(View.OnClickListener clickListener);

    void setMessage(String message);

    void setMessage(String message, String accept, String reject);

    void setNegativeListener(View.OnClickListener cancelListener);

    void setPositiveListener(View.OnClickListener confirmListener);

    void setup(String appName, String iconUrl, Page page, List<String> storageKeys, List<String> authDescs, List<AuthProtocol> protocols, String extraKey);

    void show();

    void showErrorTipDialog(Context context, String errorTitle, String errorTip);
}
