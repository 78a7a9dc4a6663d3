// Stand-in for the kernel's loading view of a page (com.alibaba.ariver.app.api.ui.loading.LoadingView),
// shown by the page's showLoading/hideLoading.
package com.alibaba.ariver.app.api.ui.loading;

public interface LoadingView {
    void show(String text, int delay, boolean dismissOnBack);

    void dismiss();

    /** Whether the back key was taken by the loading view. */
    boolean backPressed();
}
