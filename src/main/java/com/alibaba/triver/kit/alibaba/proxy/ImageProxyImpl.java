/*
 * Loads images through ImageLoader, either into an ImageView or to a callback. setImageUrl cancels
 * the request stored in the view's tag, rewrites the URL through ImageStrategyDecider using the
 * view's size and a strategy chosen from the options, and adds a blur or rounded-corner filter. It
 * then stores the fetch result back in the tag. Listeners hold the view weakly and do nothing once
 * it is collected.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.taobao.phenix.compat.effects.BlurBitmapProcessor;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;

import java.lang.ref.WeakReference;

import unnamed.BitmapBlurUtils;
import unnamed.FailureEvent;
import unnamed.ImageFilter;
import unnamed.ImageLoader;
import unnamed.ImageResponse;
import unnamed.ImageResponseListener;
import unnamed.KeyProvider;
import unnamed.Cancelable;

public class ImageProxyImpl implements IImageProxy {

    @Override
    public void setImageUrl(ImageView targetView, String url, final ImageOptions options) {
        if (targetView == null) {
            return;
        }

        // Cancelling the earlier request stops a late result from overwriting this view's new
        // image.
        Object tag = targetView.getTag();
        if (tag instanceof Cancelable) {
            ((Cancelable) tag).cancel();
        }

        if (TextUtils.isEmpty(url)) {
            // An empty URL clears the image after the cancel, so the view ends up blank.
            targetView.setImageDrawable(null);
            return;
        }
        url = getImageRealURL(targetView, url, options);
        KeyProvider request = ImageLoader
            .instance()
            .load(url)
            .setTargetView((View)targetView)
            .setReleasable(true);

        // A positive options.width selects a blur filter and wins over options.height. Otherwise a
        // positive height selects rounded corners with the height as the first argument: width 0
        // and height 8 gives RoundedCornersBitmapProcessor(8, 0).
        if (options != null && options.width > 0) {
            request.setFilters(new ImageFilter[]{new BlurBitmapProcessor(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), options.width)});
        } else if (options != null && options.height > 0) {
            //需要圆角
            request.setFilters(new ImageFilter[]{new RoundedCornersBitmapProcessor(options.height, 0)});
        }

        request.setSuccessListener(new ImageDrawableListener(options, targetView, url));
        // Failures go to ImageSuccessListener, whose onResponse takes a FailureEvent.
        request.setFailureListener(new ImageSuccessListener(options, targetView, url));
        // The fetch result becomes the tag that the next call on this view cancels.
        targetView.setTag(request.fetch());
    }

    /**
     * 获取加速后的真实url
     */
    public String getImageRealURL(ImageView targetView, String imageUrl, ImageOptions options) {
        // A null view or an empty URL returns the URL unchanged.
        if (targetView == null || TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }
        return decideUrl(targetView, imageUrl, options);
    }

    /**
     * 图片加速处理
     */
    public String decideUrl(ImageView targetView, String imageUrl, ImageOptions option) {
        ImageStrategyConfig config = buildStrategyConfig(option);
        if (config == null) {
            return imageUrl;
        }
        int height;
        int width;
        // Layout params are preferred over measured size, so a view not yet laid out still gives
        // sizes. These may be MATCH_PARENT (-1) or WRAP_CONTENT (-2), which are passed on as they
        // are.
        if(targetView.getLayoutParams() != null){
            height = targetView.getLayoutParams().height;
            width = targetView.getLayoutParams().width;
        } else{
            height = targetView.getHeight();
            width = targetView.getWidth();
        }
        //调用图片加速接口decideUrl
        return ImageStrategyDecider.decideUrl(imageUrl, width, height, config);
    }

    private ImageStrategyConfig buildStrategyConfig(ImageOptions option) {
        ImageStrategyConfig.Builder builder;
        // circle picks the "weappsharpen" name, otherwise "weapp"; both pass 70 as the second
        // argument.
        if (option != null && option.circle) {
            builder = ImageStrategyConfig.newBuilderWithName("weappsharpen",70);
        } else {
            builder = ImageStrategyConfig.newBuilderWithName("weapp",70);
        }
        // option.url is taken as a SizeLimitType constant name. Enum valueOf throws
        // IllegalArgumentException for a name that isn't one, and no caller shown here catches it.
        if (option != null && !TextUtils.isEmpty(option.url)) {
            //可以设置sizeLimitType
            builder.setSizeLimitType(ImageStrategyConfig.SizeLimitType.valueOf(option.url));
        }
        return builder.build();
    }

    @Override
    public void loadImage(String url, ImageOptions options, final DrawableCallback drawableCallback){

        // Unlike setImageUrl, the URL is not rewritten, no view is bound and only a success
        // listener is set; the result goes to ImageLoadResultHandler with the callback.
        KeyProvider request = ImageLoader
            .instance()
            .load(url);

        if (options != null && options.width > 0) {
            request.setFilters(new ImageFilter[]{new BlurBitmapProcessor(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), options.width)});
        } else if (options != null && options.height > 0) {
            //需要圆角
            request.setFilters(new ImageFilter[]{new RoundedCornersBitmapProcessor(options.height, 0)});
        }

        request.setSuccessListener(new ImageLoadResultHandler(this,drawableCallback)).fetch();
    }

    /**
     * Success listener for setImageUrl; each request gets its own instance with that request's
     * options and URL.
     */
    static class ImageDrawableListener implements ImageResponseListener<ImageResponse> {
        private static final String TAG = "drawable";
        private ImageOptions options;
        /**
         * Held weakly, so a pending load does not keep the view reachable.
         */
        private WeakReference<ImageView> viewRef;
        private String imageUrl;

        ImageDrawableListener(ImageOptions originOptions, ImageView originView, String originImageUrl) {
            this.options = originOptions;
            this.viewRef = new WeakReference<>(originView);
            this.imageUrl = originImageUrl;
        }

        @Override
        public boolean onResponse(ImageResponse event) {
            BitmapDrawable result = event.getDrawable();
            ImageView view = viewRef.get();
            if (view == null) {
                // Every path of this method returns false.
                return false;
            }
            if (result != null) {
                // With a positive options.width, a drawable with a bitmap is passed to
                // BitmapBlurUtils.blur, and ImageViewSetter gets the view and drawable. A drawable
                // without a bitmap is set directly, with any exception logged.
                if (options != null && options.width > 0) {
                    if (result.getBitmap() != null) {
                        BitmapBlurUtils.blur(result.getBitmap(),
                            options.width, new ImageViewSetter(ImageDrawableListener.this, view, result));
                    } else {
                        try {
                            view.setImageDrawable(result);
                        } catch (Exception drawableException) {
                            RVLogger.e(drawableException.getMessage(), "", drawableException);
                        }
                    }
                } else {
                    // Without a blur width, the drawable is set as it is; a null drawable leaves
                    // the view unchanged.
                    view.setImageDrawable(result);
                }
            }
            return false;
        }
    }

    /**
     * Registered as the failure listener in setImageUrl; it reads the view but changes nothing and
     * returns false.
     */
    static class ImageSuccessListener implements ImageResponseListener<FailureEvent> {
        private ImageOptions options;
        private WeakReference<ImageView> viewRef;
        private String imageUrl;

        ImageSuccessListener(ImageOptions originOptions, ImageView originView, String originImageUrl) {
            this.options = originOptions;
            this.viewRef = new WeakReference<>(originView);
            this.imageUrl = originImageUrl;
        }

        @Override
        public boolean onResponse(FailureEvent event) {
            ImageView view = viewRef.get();
            if (view == null) {
                return false;
            }

            return false;
        }
    }


}
