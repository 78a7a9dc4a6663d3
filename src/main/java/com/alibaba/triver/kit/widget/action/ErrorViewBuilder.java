/*
 * Fills the TBErrorView shown for a failed mini-app page. createView builds the view and keeps the
 * Context, and bindPage keeps the host. showError needs both: it sets the title, subtitle, icon
 * and ErrorInfo, then picks the left button. With a page URL it opens that URL. If the guide
 * switch is on, the network is up, showReload is set and nbsn is not a test value, it sends an
 * ErrorGuideRequest whose callback later calls showRefreshButton or setActionButton on the main
 * thread. Otherwise showRefreshButton runs at once.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.model.ErrorPageAppInfo;
import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.model.ResultCode;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.error.ErrorGuideRequest;
import com.alibaba.triver.kit.error.ErrorPageParams;
import com.taobao.uikit.extend.component.TBErrorView;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppPageContext;
import unnamed.TitleBarAction;
import unnamed.ErrorInfo;
import unnamed.R;

public class ErrorViewBuilder extends TitleBarAction {

    /**
     * Saved by createView and read by the network check and the listeners; null until createView
     * runs.
     */
    Context context;
    AppPageContext host;
    TBErrorView errorView;

    @Override
    public View createView(Context context) {
        this.context = context;
        // The view is built once and reused, so later calls only replace the stored Context.
        if (this.errorView == null) {
            errorView = new TBErrorView(context);
            errorView.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }

        return errorView;
    }

    @Override
    public void bindPage(AppPageContext host) {
        super.bindPage(host);
        this.host = host;
    }

    /**
     * Needs createView and bindPage first: errorView, context and host are all used before the
     * host null check further down.
     */
    public void showError(ErrorPageAppInfo appInfoModel, boolean showReload) {
        errorView.setTitle(appInfoModel.appId);

        //没网络不展示副标题
        if (isNetworkConnected(context) == true) {
            // An empty appName is replaced with the default hint text and written back into the
            // model, so the caller's object changes too.
            appInfoModel.appName = TextUtils.isEmpty(appInfoModel.appName) ? "别紧张，试试看刷新页面" : appInfoModel.appName;
            errorView.setSubTitle(appInfoModel.appName);
        }

        // A non-empty appDesc is used as the icon URL. Otherwise a fixed image is used, but only
        // for frame types accepted by FrameType.isPriToolName whose biz type is neither "14" nor
        // "16".
        if (!TextUtils.isEmpty(appInfoModel.appDesc)) {
            errorView.setIconUrl(appInfoModel.appDesc);
        } else if (FrameType.isPriToolName(host.getAppWrapper().getFrameTempType()) &&
                !"14".equals(host.getAppWrapper().getBizType()) &&
                !"16".equals(host.getAppWrapper().getBizType())) {
            errorView.setIconUrl("https://gw.alicdn.com/tfs/TB1a.purYr1gK0jSZFDXXb9yVXa-416-416.png");
        }

        ErrorInfo errorInfo = ErrorInfo.Factory.create(appInfoModel.appVersion, appInfoModel.appIcon);

        // Extras carry the host app's id, name, logo, version, frame type and templateId, plus
        // appType, which is "wml" for isWml apps and "rv" for the rest.
        Map<String, String> customTLogParams = new HashMap<>();
        customTLogParams.put("appId", this.host.getAppWrapper().getAppId());
        customTLogParams.put("appName", this.host.getAppWrapper().getName2());
        customTLogParams.put("appLogo", this.host.getAppWrapper().getLogo2());
        customTLogParams.put("appVersion", this.host.getAppWrapper().getAppVersion());
        customTLogParams.put("frameType", this.host.getAppWrapper().getFrameTempType());
        String appType = this.host.getAppWrapper().isWml() == true ? "wml" : "rv";
        customTLogParams.put("appType", appType);
        customTLogParams.put("templateId", this.host.getAppWrapper().getTemplateId2());
        errorInfo.extras = customTLogParams;

        errorView.setError(errorInfo);
        errorView.a(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
        errorView.a(TBErrorView.ButtonType.BUTTON_RIGHT, View.VISIBLE);

        // Both pageTitle and pageUrl must be non-empty for the open-URL button. With either empty
        // and no bound host or app wrapper, no further button setup happens.
        if (!TextUtils.isEmpty(appInfoModel.pageTitle) && !TextUtils.isEmpty(appInfoModel.pageUrl)) {
            //显示打开按钮
            errorView.a(TBErrorView.ButtonType.BUTTON_LEFT, View.VISIBLE);
            errorView.a(TBErrorView.ButtonType.BUTTON_LEFT, appInfoModel.pageTitle, new OpenUrlClickListener(this, appInfoModel));
        } else if (this.host != null && this.host.getAppWrapper() != null) {
            // Any Throwable from the config lookup or request setup is logged and falls through to
            // showRefreshButton.
            try {
                IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
                Map<String, String> triverImportantConfigs = configProxy.getConfigsByGroup("triver_important_config");
                if (triverImportantConfigs != null) {
                    String triverErrorGuide = triverImportantConfigs.get("triverErrorGuide");
                    // Counts as online unless the nbsn start parameter is DEBUG, TRIAL or REVIEW
                    // in any letter case; a missing nbsn keeps it online.
                    boolean isOnlineEnv = true;

                    String nbsn = BundleUtils.getString(this.host.getAppWrapper().getStartParams(), "nbsn");
                    if (!TextUtils.isEmpty(nbsn)) {
                        if ("DEBUG".equalsIgnoreCase(nbsn)
                                || "TRIAL".equalsIgnoreCase(nbsn)
                                || "REVIEW".equalsIgnoreCase(nbsn)) {
                            isOnlineEnv = false;
                        }
                    }
                    // 开关打开&&网络正常&&需要刷新&&线上环境
                    if ("true".equals(triverErrorGuide) && isNetworkConnected(context) && showReload && isOnlineEnv) {
                        // 发起请求
                        ErrorPageParams errorParams = new ErrorPageParams();
                        errorParams.appId = this.host.getAppWrapper().getAppId();
                        // The same appVersion field that fed ErrorInfo is sent as the original
                        // error code.
                        errorParams.originErrorCode = appInfoModel.appVersion;
                        ErrorGuideRequest request = new ErrorGuideRequest(errorParams, new ErrorGuideCallback(this, showReload));
                        request.send();
                        return;
                    }
                }
            } catch (Throwable e) {
                RVLogger.w("Triver", e.getMessage());
            }
            //处理error
            showRefreshButton(showReload);

        }
    }

    /**
     * Wml apps get RefreshClickListener and other apps get RetryClickListener; template apps that
     * are not wml get nothing here. The listener raises the code of the stored ResultCode.
     * View.VISIBLE is passed for the left button only while that code is below 3: a code of 2
     * passes View.VISIBLE, while 3 or a missing ResultCode passes View.GONE.
     */
    void showRefreshButton(boolean showReload) {
        if (host.getAppWrapper().isWml()) {
            ResultCode resultCode = host.getAppWrapper().getData(ResultCode.class);
            errorView.a(TBErrorView.ButtonType.BUTTON_LEFT, context.getString(R.string.triver_refresh_page), new RefreshClickListener(this, showReload, resultCode));
            //不足三次，要展示按钮
            if (resultCode != null && resultCode.code < 3) {
                errorView.a(TBErrorView.ButtonType.BUTTON_LEFT, View.VISIBLE);
            } else {
                errorView.a(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
            }
        } else {
            //如果不在模版工程才展示
            if (!host.getAppWrapper().isTemplateApp()) {
                ResultCode resultCode = host.getAppWrapper().getData(ResultCode.class);
                errorView.a(TBErrorView.ButtonType.BUTTON_LEFT, context.getString(R.string.triver_refresh_page), new RetryClickListener(this, showReload, resultCode));
                //不足三次，要展示按钮
                if (resultCode != null && resultCode.code < 3) {
                    errorView.a(TBErrorView.ButtonType.BUTTON_LEFT, View.VISIBLE);
                } else {
                    errorView.a(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
                }
            }
        }
    }

    /**
     * Called by ShowErrorGuideTask with the server's button name and URL; the listener opens the
     * URL and restarts the app a second later.
     */
    void setActionButton(String name, String url) {
        errorView.a(TBErrorView.ButtonType.BUTTON_LEFT, name, new OpenUrlAndReloadListener(this, url));
        errorView.a(TBErrorView.ButtonType.BUTTON_LEFT, View.VISIBLE);
    }

    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as disconnected.
        return networkInfo != null && networkInfo.isConnected();
    }

}
