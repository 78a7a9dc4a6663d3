/*
 * Holds the loading and error images for a photo view as immutable values built through
 * PlaceholderBuilder. The builder collects up to two resource ids and two drawables, and build
 * copies whatever is set at that moment into a new PhotoPlaceholder.
 */
package com.taobao.cun.bundle.foundation.media.model;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

/**
 * The images a view shows while its photo loads and when the load fails: a resource id (used when
 * above zero) or a drawable.
 */
public class PhotoPlaceholder {
    /**
     * An id that was never set stays 0 and a drawable that was never set stays null. The getters
     * return these values unchanged, so callers must tell unset values from set ones.
     */
    private final int placeholderResId;
    private final Drawable placeholderDrawable;
    private final int errorResId;
    private final Drawable errorDrawable;

    private PhotoPlaceholder(PlaceholderBuilder builder) {
        placeholderResId = builder.placeholderResId;
        placeholderDrawable = builder.placeholderDrawable;
        errorResId = builder.errorResId;
        errorDrawable = builder.errorDrawable;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    @Nullable
    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public int getErrorResId() {
        return errorResId;
    }

    @Nullable
    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public static class PlaceholderBuilder {
        private int placeholderResId;
        private Drawable placeholderDrawable;
        private int errorResId;
        private Drawable errorDrawable;

        public PlaceholderBuilder setPlaceholderResId(@DrawableRes int resId) {
            this.placeholderResId = resId;
            return this;
        }

        public PlaceholderBuilder setPlaceholderDrawable(Drawable drawable) {
            this.placeholderDrawable = drawable;
            return this;
        }

        public PlaceholderBuilder setErrorResId(@DrawableRes int resId) {
            this.errorResId = resId;
            return this;
        }

        public PlaceholderBuilder setErrorDrawable(Drawable drawable) {
            this.errorDrawable = drawable;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current fields, so setters called
         * afterwards do not change placeholders that were already built. The Drawable instances
         * themselves are still shared between them.
         */
        public PhotoPlaceholder build() {
            return new PhotoPlaceholder(this);
        }
    }
}
