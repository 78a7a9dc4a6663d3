/*
 * Runs once the camera permission is granted and opens the scanner route built by
 * CunScanPlugin.scan in the plugin's context, with no route callback.
 */
package com.taobao.cun.service.qrcode.jsbridge;

import com.taobao.cun.util.UrlBuilder;

import unnamed.BundlePlatform;
import unnamed.RouteCallback;

public class PermissionGrantedRunnable implements Runnable {
    public final CunScanPlugin plugin;
    public final UrlBuilder routeBuilder;

    public PermissionGrantedRunnable(CunScanPlugin plugin, UrlBuilder routeBuilder) {
        this.plugin = plugin;
        this.routeBuilder = routeBuilder;
    }

    @Override
    public void run() {
        BundlePlatform.openBundle(CunScanPlugin.getPluginContext(plugin), routeBuilder.build(), (RouteCallback) null);
    }
}
