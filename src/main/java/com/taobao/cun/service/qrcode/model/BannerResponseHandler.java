/*
 * Applies a loaded banner config to the banner view and adapter held by a ScanBannerController.
 * When images or targets are missing it hides the view. Otherwise it sizes the view, sets the
 * indicators and auto-scrolling, fills the adapter and then shows the view.
 */
package com.taobao.cun.service.qrcode.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.StringUtils;

public class BannerResponseHandler implements BannerConfigLoader.BannerResponseListener {
    public final ScanBannerController controller;
    public final Context context;

    public BannerResponseHandler(ScanBannerController controller,Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onBannerLoaded(QrcodeBannerResponse bannerResponse) {
        // Both lists must be non-empty, but their sizes are not compared here; only imageUrls sets
        // the indicator count.
        if (null == bannerResponse || null == bannerResponse.imageUrls || bannerResponse.imageUrls.isEmpty()
            || null == bannerResponse.targets || bannerResponse.targets.isEmpty()) {
            ScanBannerController.getBannerView(controller).setVisibility(View.GONE);
            return;
        }
        // 动态设置高度
        ViewGroup.LayoutParams params = ScanBannerController.getBannerView(controller).getLayoutParams();
        // 如果配置了图片宽高比
        if (StringUtils.isNotEmpty(bannerResponse.aspectRatio)) {
            try {
                float ratio = Float.parseFloat(bannerResponse.aspectRatio);
                // Height follows the screen width: a ratio of "2" on a 1080-pixel-wide screen
                // gives 540. An unparsable ratio throws and is caught below, so the layout keeps
                // its current height.
                params.height = (int)(ScreenUtil.getScreenWidth(context) / ratio);
            } catch (Exception e) {
            }
        }
        ScanBannerController.getBannerView(controller).setLayoutParams(params);
        ScanBannerController.getBannerView(controller).setIndicatorCount(bannerResponse.imageUrls.size());
        // 只有一张时不自动滚动
        if (bannerResponse.imageUrls.size() == 1) {
            ScanBannerController.getBannerView(controller).stopAutoScroll();
        } else {
            ScanBannerController.getBannerView(controller).startAutoScroll();
        }
        // The view is made visible only after the adapter has both lists.
        ScanBannerController.getAdapter(controller).setData(bannerResponse.imageUrls, bannerResponse.targets);
        ScanBannerController.getBannerView(controller).setVisibility(View.VISIBLE);
    }
}
