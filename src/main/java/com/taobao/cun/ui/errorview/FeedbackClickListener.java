/*
 * Opens a feedback page on click, taking its url from the config center key feedback_target_url
 * and passing a built-in url as the default for that key.
 */
package com.taobao.cun.ui.errorview;

import android.view.View;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;

import unnamed.BundlePlatform;

public class FeedbackClickListener implements View.OnClickListener {

    public final CunErrorView errorView;

    public FeedbackClickListener(CunErrorView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onClick(View view) {
        String url = BundlePlatform.getService(ConfigCenterService.class).getConfig("feedback_target_url", "https://market.example/apps/market/feedback/common_page.html?wh_weex=true");
        BundlePlatform.openBundle(view.getContext(), url);
    }
}
