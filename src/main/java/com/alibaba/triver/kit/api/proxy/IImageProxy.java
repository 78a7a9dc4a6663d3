package com.alibaba.triver.kit.api.proxy;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface IImageProxy extends Proxiable {
    /**
     * 设置图片
     */
    void setImageUrl(ImageView view, String url, ImageOptions options);

    /**
     * 加载图片
     */
    void loadImage(String url, ImageOptions options, DrawableCallback callback);

    public interface DrawableCallback {
        void onLoaded(Drawable drawable);
    }

    /**
     * Width, height and circle default to 0 and false when left unset.
     */
    public static class ImageOptions {
        public String url;
        public int width;
        public int height;
        public boolean circle;
        /** How the image is fitted, e.g. "HEIGHT_LIMIT": scaled to the view's height, the width following. */
        public String scaleType;
    }
}
