/*
 * Runs when the camera permission is refused. It shows a long toast asking for the permission and
 * then still opens the scanner route built by CunScanPlugin.scan, using the plugin's context.
 */
package com.taobao.cun.service.qrcode.jsbridge;

import android.widget.Toast;

import com.taobao.cun.util.UrlBuilder;

import unnamed.BundlePlatform;
import unnamed.RouteCallback;

public class PermissionDeniedRunnable implements Runnable {
    public final CunScanPlugin plugin;
    public final UrlBuilder routeBuilder;

    public PermissionDeniedRunnable(CunScanPlugin plugin, UrlBuilder routeBuilder) {
        this.plugin = plugin;
        this.routeBuilder = routeBuilder;
    }

    @Override
    public void run() {
        Toast.makeText(BundlePlatform.getContext(), "请给予相机权限，否则无法使用扫一扫功能", Toast.LENGTH_LONG).show();
        BundlePlatform.openBundle(CunScanPlugin.getPluginContext(plugin), routeBuilder.build(), (RouteCallback) null);
    }
}
