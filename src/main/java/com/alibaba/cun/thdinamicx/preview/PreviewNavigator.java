/*
 * Answers route requests from the URI route handler by opening the URL as a bundle with the given
 * context.
 */
package com.alibaba.cun.thdinamicx.preview;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import unnamed.BundlePlatform;
import unnamed.UriRouteHandler;

public class PreviewNavigator implements UriRouteHandler.RouteListener {
    public final DXPreviewInterfaceImpl host;

    public PreviewNavigator(DXPreviewInterfaceImpl host) {
        this.host = host;
    }

    @Override
    public void onRoute(@NonNull Context context, @NonNull String url) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V",
                    new Object[]{this, context, url});
            return;
        }
        // Both arguments are marked non-null. The URL goes to BundlePlatform.openBundle unchanged,
        // with no parsing or checking here.
        BundlePlatform.openBundle(context, url);
    }

    public static transient volatile IpChange $ipChange;
}
