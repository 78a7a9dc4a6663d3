/*
 * Click handler for the error view's feedback button. It reads the feedback page URL from the
 * config center and opens it through BundlePlatform from the clicked view's context.
 */
package com.alibaba.cun.superb.base.widget;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;

import unnamed.BundlePlatform;

public class FeedbackClickListener implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;

    public  final SuperbErrorView errorView;

    public FeedbackClickListener(SuperbErrorView errorView) {
        this.errorView = errorView;
    }
    @Override
    public void onClick(View v) {
        final IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",  new Object[]{this, v});
            return;
        }

        // The config key feedback_target_url overrides the page; the literal URL is the default
        // that getConfig returns when the key has no value.
        String url = BundlePlatform.getService(ConfigCenterService.class).getConfig("feedback_target_url", "https://market.feedback.example/apps/market/feedback/common_page.html?wh_weex=true&productId=5&buttonBackgroundColor=%23FF0026");
        BundlePlatform.openBundle(v.getContext(), url);
    }
}
