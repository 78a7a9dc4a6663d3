/*
 * Collects the string keys used for stored preferences and the splash flow: router URL, splash
 * space code and config, last shown image, local image path, and the splash and app-update
 * switches. Sharing these names keeps reads and writes on the same key.
 */
package com.alibaba.cun.superb;

import com.android.alibaba.ip.runtime.IpChange;

public class PrefKeys {
    public static transient volatile IpChange $ipChange;
    public static final String routerUrlKey = "routerUrl";
    public static final String splashSpaceCode = "ctm_superzsfpartner_splash2";
    public static final String splashConfigKey = "cun_splash_config";
    public static final String lastShowImageKey = "last_show_image";
    public static final String localImagePathKey = "local_image_path";
    public static final String splashOpenKey = "is_splash_open";
    public static final String checkAppUpdateKey = "is_check_app_update";

    public PrefKeys() {
    }
}
