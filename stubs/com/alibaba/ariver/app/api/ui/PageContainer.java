// Stand-in for the mini-program kernel (com.alibaba.ariver.app.api.ui.PageContainer); only what the app calls.
package com.alibaba.ariver.app.api.ui;

import android.view.View;
import android.view.ViewGroup;
import com.alibaba.ariver.app.api.Page;

public interface PageContainer {
    void addRenderView(View view);

    void attachPage(Page page);

    ViewGroup getView();
}
