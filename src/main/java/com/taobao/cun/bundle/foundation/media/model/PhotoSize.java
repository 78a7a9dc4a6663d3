package com.taobao.cun.bundle.foundation.media.model;

/**
 * Width and height of a photo, in pixels.
 */
public class PhotoSize {

    public final int width;
    public final int height;

    public PhotoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
