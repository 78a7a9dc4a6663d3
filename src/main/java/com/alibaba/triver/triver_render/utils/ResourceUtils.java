/*
 * Loads app images as Bitmaps, either through the shared image proxy or through the app's own
 * resource loading chain. Both entry points read the onlineHost start parameter: loadBitmapAsync
 * classifies the URL with resolveResourceType and sends online and base64 URLs to the image proxy,
 * while every other URL goes through loadBitmap on the caller's thread. A missing app or URL gives
 * null.
 */
package com.alibaba.triver.triver_render.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.ImageUtil;
import com.alibaba.triver.kit.api.proxy.IImageProxy;

public class ResourceUtils {
    public abstract static class BitmapCallback {
        public abstract void onBitmapLoaded(Bitmap bitmap);
    }

    public enum ResourceType {
        ONLINE,
        BASE64,
        INTERNAL,
    }

    private ResourceUtils() {
    }

    /**
     * Empty input and internal URLs call back before this method returns; proxy loads call back
     * later through ImageLoadCallback.
     */
    public static void loadBitmapAsync(App app, String resourceUrl, @NonNull BitmapCallback callback) {
        if(app == null || resourceUrl == null || resourceUrl.isEmpty()) {
            callback.onBitmapLoaded(null);
            return;
        }
        Bundle startParams = app.getStartParams();
        String onlineHost = BundleUtils.getString(startParams, "onlineHost");
        ResourceType resourceType = resolveResourceType(resourceUrl, onlineHost);
        if(resourceType != ResourceType.INTERNAL) {
            IImageProxy imageProxy = RVProxy.get(IImageProxy.class);
            imageProxy.loadImage(resourceUrl, null, new ImageLoadCallback(callback));
        }
        else {
            Bitmap bitmap = loadBitmap(app, resourceUrl);
            callback.onBitmapLoaded(bitmap);
        }
    }

    /**
     * A URL not already starting with onlineHost is taken as relative and joined to it with
     * FileUtils.combinePath, so images/a.png resolves under the app's host. With no resource the
     * result is null, and bytes BitmapFactory cannot decode also give null.
     */
    public static Bitmap loadBitmap(App app, String resourceUrl) {
        if(app == null || resourceUrl == null || resourceUrl.isEmpty()) {
            return null;
        }
        Bundle startParams = app.getStartParams();
        String onlineHost = BundleUtils.getString(startParams, "onlineHost");
        boolean isInternal = resourceUrl.startsWith(onlineHost);
        if(!isInternal) {
            resourceUrl = FileUtils.combinePath(onlineHost, resourceUrl);
        }
        ResourceLoadPoint resourceLoadPoint = ExtensionPoint.as(ResourceLoadPoint.class).node(app).create();
        ResourceLoadContext resourceLoadContext = ResourceLoadContext.newBuilder()
                .originUrl(resourceUrl)
                .build();
        Resource resource = resourceLoadPoint.load(resourceLoadContext);
        if(resource != null) {
            byte[] fileData = resource.getBytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(fileData, 0, fileData.length);
            return bitmap;
        }
        return null;
    }

    /**
     * The onlineHost prefix is tested first, so an https URL under the app's own host is INTERNAL,
     * not ONLINE. Other http: or https: URLs are ONLINE, strings ImageUtil.isBase64Url accepts are
     * BASE64, and anything else, such as a relative path, falls back to INTERNAL.
     */
    public static ResourceType resolveResourceType(@NonNull String url, String onlineHost) {
        ResourceType type = ResourceType.INTERNAL;
        if(url.startsWith(onlineHost)) {
            type = ResourceType.INTERNAL;
        }
        else {
            if(url.startsWith("https:") || url.startsWith("http:")) {
                type = ResourceType.ONLINE;
            }
            else {
                // check if base64
                if(ImageUtil.isBase64Url(url)) {
                    type = ResourceType.BASE64;
                }
                else {
                    type = ResourceType.INTERNAL;
                }
            }
        }
        return type;
    }
}
