/*
 * Replaceable loading and error UI keyed by the render view: it shows or hides the loading state,
 * reports whether loading or error is showing, builds an error view from ErrorPageAppInfo, and
 * removes the error again.
 */
package com.alibaba.triver.kit.api.proxy;

import android.content.Context;
import android.view.View;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.triver.kit.api.model.ErrorPageAppInfo;
import com.alibaba.triver.kit.api.model.AppLoadInfo;

import unnamed.MiniAppInstance;
import unnamed.AppPageContext;

public interface IAppLoadProxy extends Proxiable {

    void showAppLoading(View renderView, AppLoadInfo appInfo);

    void hideAppLoading(View renderView);

    boolean isShowLoading(View renderView);

    View getErrorView(Context context, AppPageContext pageContext, ErrorPageAppInfo appInfo);

    void removeAppLoadError(View renderView, MiniAppInstance appInfo);

    void onAppLoadError(View renderView, MiniAppInstance appInfo, ErrorPageAppInfo errorPageInfo);

    boolean isShowError(View renderView);

    void updateAppInfo(View renderView, AppLoadInfo appInfo);
    
    void onRenderSuccess(View renderView);

}
