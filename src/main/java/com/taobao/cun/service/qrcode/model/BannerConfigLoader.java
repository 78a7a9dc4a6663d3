/*
 * Reads the scan-page banner settings from the config center under one key, parsed into a
 * QrcodeBannerResponse. It hands the result to the listener directly on the calling thread, and
 * any exception is printed and reported as null.
 */
package com.taobao.cun.service.qrcode.model;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;

import unnamed.BundlePlatform;

/**
 * 加载扫码页banner config
 */
public class BannerConfigLoader {

    // 远程配置key
    private static final String BANNER_CONFIG_KEY = "scanCodeBanner";

    public interface BannerResponseListener {
        void onBannerLoaded(QrcodeBannerResponse bannerResponse);
    }

    public static void fetchBannerConfig(final BannerResponseListener listener) {
        // With no listener there is nowhere to report, so no config is read.
        if (null == listener) {
            return;
        }
        try {
            ConfigCenterService configCenterService = BundlePlatform.getService(ConfigCenterService.class);
            // A missing or malformed value reaches the listener as null.
            listener.onBannerLoaded(configCenterService.getJSONObjectConfig(BANNER_CONFIG_KEY, QrcodeBannerResponse.class, null));
        } catch (Exception e) {
            e.printStackTrace();
            // The listener also lands here if its own first call threw, so it can then see a
            // second call, with null.
            listener.onBannerLoaded(null);
        }
    }
}
