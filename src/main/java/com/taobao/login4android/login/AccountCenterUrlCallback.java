/*
 * Handles the reply to an account-center page-URL request for one scene. A reply carrying a
 * non-empty H5 URL is logged as a success and opened in a web view through the navigator service.
 * Empty replies, replies without a URL and request errors are logged as failures under the same
 * monitor point. The scene and context given at construction are shared by every callback method.
 */
package com.taobao.login4android.login;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.log.AppMonitorAdapter;
import com.ali.user.mobile.model.UrlParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.h5.MtopAccountCenterUrlResponseData;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;

/**
 * 帐号中心H5页面请求回调
 */

class AccountCenterUrlCallback implements RpcRequestCallback {
    final LoginController loginController;
    /**
     * The scene names the monitor point, so scene "bind" logs under "Account_bind_URL", and it is
     * also passed on as UrlParam.scene.
     */
    final String scene;
    final Context context;

    AccountCenterUrlCallback(LoginController loginController, String scene, Context context) {
        this.loginController = loginController;
        this.scene = scene;
        this.context = context;
    }

    @Override
    public void onSuccess(RpcResponse rpcResponse) {
        if (rpcResponse == null) {
            AppMonitorAdapter.commitFail("Page_Member_Account", "Account_" + scene + "_URL", "0", "");
            return;
        }
        // Falls back to the application context when none was supplied, so the web page or toast
        // still has a context to start from.
        Context currentContext = context;
        if (currentContext == null) {
            currentContext = DataProviderFactory.getApplicationContext();
        }
        MtopAccountCenterUrlResponseData data = (MtopAccountCenterUrlResponseData) rpcResponse;
        if (data != null && !TextUtils.isEmpty(data.h5Url)) {
            AppMonitorAdapter.commitSuccess("Page_Member_Account", "Account_" + scene + "_URL");
            UrlParam urlParam = new UrlParam();
            urlParam.scene = scene;
            urlParam.url = data.h5Url;
            // The site is read from the data provider when the reply arrives, not when the
            // callback is built.
            urlParam.site = DataProviderFactory.getDataProvider().getSite();
            ServiceFactory.getService(NavigatorService.class).openWebViewPage(currentContext, urlParam);
        } else {
            // A reply without a URL is logged with its code, and its error message is shown to the
            // user as a short toast.
            AppMonitorAdapter.commitFail("Page_Member_Account", "Account_" + scene + "_URL", "0", String.valueOf(data.code));
            Toast.makeText(currentContext, data.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both error paths log the failure with an empty code and show nothing to the user.
     */
    @Override
    public void onSystemError(RpcResponse rpcResponse) {
        AppMonitorAdapter.commitFail("Page_Member_Account", "Account_" + scene + "_URL", "0", "");
    }

    @Override
    public void onError(RpcResponse rpcResponse) {
        AppMonitorAdapter.commitFail("Page_Member_Account", "Account_" + scene + "_URL", "0", "");
    }
}
