/*
 * Opens the home page with a reLogin=true parameter when run. It builds a cunsuperb URL with host
 * home/index and passes it to BundlePlatform together with the stored context.
 */
package com.alibaba.cun.profile.extension;

import android.content.Context;

import com.taobao.cun.util.UrlBuilder;

import unnamed.BundlePlatform;

public class ReLoginRunnable implements Runnable{

    public final CunProfileExtension extension;

    public final Context context;

    public ReLoginRunnable(CunProfileExtension extension, Context context) {
        this.extension = extension;
        this.context = context;
    }

    @Override
    public void run() {
        UrlBuilder urlBuilder = new UrlBuilder().setScheme("cunsuperb").setHost("home/index");
        urlBuilder.addParam("reLogin", "true");
        BundlePlatform.openBundle(context, urlBuilder.build());
    }
}
