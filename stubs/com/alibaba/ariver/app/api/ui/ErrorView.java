// Stand-in for the kernel's error view of a page (com.alibaba.ariver.app.api.ui.ErrorView), shown when a
// page fails to load.
package com.alibaba.ariver.app.api.ui;

import com.alibaba.ariver.app.api.Page;

public interface ErrorView {
    boolean enableShowErrorPage();

    void showErrorView(Page page, String url, int code, String errorCode, String errorMsg);
}
