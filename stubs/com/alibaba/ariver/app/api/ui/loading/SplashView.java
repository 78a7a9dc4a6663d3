// Stand-in for the mini-program kernel (com.alibaba.ariver.app.api.ui.loading.SplashView); only what the app calls.
package com.alibaba.ariver.app.api.ui.loading;

import com.alibaba.ariver.app.api.EntryInfo;
import java.util.Map;

public interface SplashView {
    boolean backPressed();

    boolean downgradeTo(String url);

    void exit(ExitListener exitListener);

    Status getStatus();

    void showError(String errorCode, String errorMessage, Map<String, String> errorInfos);

    void showLoading(EntryInfo entryInfo);

    void update(EntryInfo entryInfo);
}
