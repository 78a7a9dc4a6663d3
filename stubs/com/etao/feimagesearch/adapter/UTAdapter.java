// Stand-in for the image-search SDK's analytics adapter: clicks go to the analytics stand-in.
package com.etao.feimagesearch.adapter;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

public class UTAdapter {
    public static void pageClickEvent(String page, String control) {
        UTAnalytics.getInstance().getDefaultTracker().send(new UTHitBuilders.UTControlHitBuilder(page, control).build());
    }
}
