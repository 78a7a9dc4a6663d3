package com.taobao.cun.bundle.foundation.media.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * Width and height of a photo in pixels.
 */
public class PhotoSize implements Parcelable {

    public static final Parcelable.Creator<PhotoSize> CREATOR = new Parcelable.Creator<PhotoSize>() {
        @Override
        public PhotoSize createFromParcel(Parcel in) {
            // Reads width, then height, the order writeToParcel writes them; changing the order on
            // only one side swaps the two sides.
            return new PhotoSize(in.readInt(), in.readInt());
        }

        @Override
        public PhotoSize[] newArray(int size) {
            return new PhotoSize[size];
        }
    };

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

    /**
     * A size given by a caller is legal when both sides are positive.
     */
    public boolean checkLegal() {
        // Zero or negative on either side fails, e.g. 0x480 or -1x100.
        return width > 0 && height > 0;
    }

    /**
     * A size read from a photo is usable when both sides are positive.
     */
    public boolean checkActualSize() {
        return width > 0 && height > 0;
    }

    @Override
    public String toString() {
        // Locale.US keeps the digits ASCII whatever the device locale, e.g. "PhotoSize[640x480]".
        return String.format(Locale.US, "PhotoSize[%1$dx%2$d]", width, height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
