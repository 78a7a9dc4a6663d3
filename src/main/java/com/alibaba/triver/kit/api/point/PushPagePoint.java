/*
 * Extension point for page navigation: push a page, open another mini program, or switch tab, each
 * answering with a boolean.
 */
package com.alibaba.triver.kit.api.point;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;

import unnamed.MiniAppInstance;

public interface PushPagePoint extends Extension {

    boolean pushPage(Page page, String url);

    boolean navigateToMiniProgram(Page page, String url);

    boolean switchTab(MiniAppInstance appInfo, String url);
}
