/*
 * Shows a load error by asking the registered page-load proxy for an error view. The view is built
 * from the page, its app and the given error code and message, then added full size to the page
 * container's root view. Error pages are always reported as enabled.
 */
package com.alibaba.triver.content;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ErrorView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.app.TriverAppWrapper;
import com.alibaba.triver.app.TriverPageWrapper;
import com.alibaba.triver.kit.api.model.ErrorInfo;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;

public class PageErrorView implements ErrorView {
    private Context context;

    @Override
    public boolean enableShowErrorPage() {
        return true;
    }

    public PageErrorView(Context context) {
        this.context = context;
    }

    @Override
    public void showErrorView(Page page, String url, int code, String errorCode, String errorMsg) {
        IPageLoadProxy proxy = RVProxy.get(IPageLoadProxy.class);
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.errorCode = errorCode;
        errorInfo.errorMsg = errorMsg;
        View errorView = proxy.getErrorView(this.context, new TriverPageWrapper(page, new TriverAppWrapper(page.getApp())), errorInfo);
        // Each call adds a new view. Error views from earlier calls are not removed here.
        page.getPageContext().getPageContainer().getView().addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
