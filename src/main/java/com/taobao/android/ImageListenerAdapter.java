/*
 * Adapts an ImageFilter<ImageResult> to the ImageResponseListener callback: each incoming
 * ImageResponse is wrapped in a new ImageEvent and handed to the filter, whose boolean result
 * becomes the listener's return value.
 */
package com.taobao.android;

import unnamed.ImageResponseListener;
import unnamed.ImageResponse;

class ImageListenerAdapter implements ImageResponseListener<ImageResponse> {

    private final ImageFilter<ImageResult> listener;

    public ImageListenerAdapter(ImageFilter<ImageResult> imageFilter) {
        // Rejecting null here is what lets onResponse call the filter without a null check.
        if (imageFilter == null) {
            throw new IllegalArgumentException("aliImageListener must not be null.");
        }
        listener = imageFilter;
    }

    @Override
    public boolean onResponse(ImageResponse imageResponse) {
        return listener.apply(new ImageEvent(imageResponse));
    }
}
