/*
 * Finds the scan page's banner view, attaches a fresh adapter, and later starts the config load
 * whose handler fills both. The static getters let BannerResponseHandler reach the private view
 * and adapter. When the layout lacks the view, construction stops early and loadBanner does
 * nothing.
 */
package com.taobao.cun.service.qrcode.model;

import android.app.Activity;
import android.content.Context;

import com.taobao.cun.service.qrcode.R;
import com.taobao.cun.ui.BannerView;
import com.taobao.cun.ui.dynamic.handler.BannerItemHandler;

public class ScanBannerController {

    private BannerView bannerView;
    private BannerItemHandler.BannerAdapter adapter;

    public static BannerView getBannerView(ScanBannerController controller) {
        return controller.bannerView;
    }

    public static BannerItemHandler.BannerAdapter getAdapter(ScanBannerController controller) {
        return controller.adapter;
    }

    public ScanBannerController(Activity context) {
        bannerView = (BannerView) context.findViewById(R.id.scan_scroll_banner);
        if (null == bannerView) {
            return;
        }
        adapter = new BannerItemHandler.BannerAdapter();
        bannerView.setBannerAdapter(adapter);
    }

    public void loadBanner(final Context context) {
        if (null == bannerView) {
            return;
        }
        // The handler keeps this controller and the context, which it needs for the screen width.
        BannerConfigLoader.fetchBannerConfig(new BannerResponseHandler(this,context));
    }

}
