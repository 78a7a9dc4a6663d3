package com.taobao.cun.bundle.foundation.media;

import android.widget.ImageView;

/**
 * The media bundle's photo service, as the home's image views ask it to show a photo by URL.
 */
public interface PhotoMediaService {
    /**
     * Loads the photo at url into the given view. Nothing is returned.
     */
    void loadPhoto(String url, ImageView imageView);
}
