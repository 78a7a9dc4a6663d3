package com.taobao.cun.bundle.foundation.media.model;

/**
 * A photo's width and height in pixels.
 */
public class PhotoSize {
    public final int width;
    public final int height;

    public PhotoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
