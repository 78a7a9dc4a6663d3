/*
 * Describes one photo as a uri, optional display name and thumbnail path, byte size, and pixel
 * width and height. Values are collected through PhotoInfoBuilder and then frozen in final fields.
 * Most fields are public and also have getters; width and height are reachable only as fields.
 * thumbnailPath is private and read through its getter.
 */
package com.taobao.cun.bundle.foundation.media.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class PhotoInfo {

    public final String uri;

    @Nullable
    public final String displayName;

    @Nullable
    private final String thumbnailPath;

    /**
     * Stays 0 if the builder's setSize was never called; width and height likewise default to 0.
     */
    public final long size;

    public final int width;

    public final int height;

    /**
     * Copies every builder field once; later changes to the builder do not affect an instance
     * already built.
     */
    private PhotoInfo(PhotoInfoBuilder builder) {
        this.uri = builder.uri;
        this.displayName = builder.displayName;
        this.thumbnailPath = builder.thumbnailPath;
        this.size = builder.size;
        this.width = builder.width;
        this.height = builder.height;
    }

    public String getUri() {
        return this.uri;
    }

    @Nullable
    public String getDisplayName() {
        return this.displayName;
    }

    @Nullable
    public String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public long getSize() {
        return this.size;
    }


    public static class PhotoInfoBuilder {
        private String uri;
        private String displayName;
        private String thumbnailPath;
        private long size;
        private int width;
        private int height;

        /**
         * uri is the only value the builder requires; the setters are optional and can be chained,
         * and a later call to the same setter replaces the earlier value.
         */
        public PhotoInfoBuilder(@NonNull String uri) {
            this.uri = uri;
        }

        public PhotoInfoBuilder setDisplayName(@Nullable String displayName) {
            this.displayName = displayName;
            return this;
        }

        public PhotoInfoBuilder setThumbnailPath(@Nullable String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
            return this;
        }

        public PhotoInfoBuilder setSize(long size) {
            this.size = size;
            return this;
        }

        public PhotoInfoBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public PhotoInfoBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Can be called repeatedly, and each call snapshots the builder's current values into a
         * new PhotoInfo.
         */
        public PhotoInfo build() {
            return new PhotoInfo(this);
        }
    }
}
