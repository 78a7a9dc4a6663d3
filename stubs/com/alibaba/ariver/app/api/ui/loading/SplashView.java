// Stand-in for the kernel's app loading view (com.alibaba.ariver.app.api.ui.loading.SplashView).
package com.alibaba.ariver.app.api.ui.loading;

import com.alibaba.ariver.app.api.EntryInfo;

import java.util.Map;

public interface SplashView {
    enum Status {
        WAITING, LOADING, ERROR, EXIT
    }

    interface ExitListener {
        void onExit();
    }

    boolean backPressed();

    void exit(ExitListener exitListener);

    Status getStatus();

    void showError(String errorCode, String errorMessage, Map<String, String> errorInfos);

    void showLoading(EntryInfo entryInfo);

    void update(EntryInfo entryInfo);
}
