package com.taobao.cun.bundle.foundation.media.model;

/**
 * What a photo view shows while its photo loads and when it fails.
 */
public class PhotoPlaceholder {
    public final int loadingRes;
    public final int errorRes;

    PhotoPlaceholder(int loadingRes, int errorRes) {
        this.loadingRes = loadingRes;
        this.errorRes = errorRes;
    }

    public static class PlaceholderBuilder {
        private int loadingRes;
        private int errorRes;

        public PlaceholderBuilder setLoadingRes(int loadingRes) {
            this.loadingRes = loadingRes;
            return this;
        }

        public PlaceholderBuilder setErrorRes(int errorRes) {
            this.errorRes = errorRes;
            return this;
        }

        public PhotoPlaceholder build() {
            return new PhotoPlaceholder(loadingRes, errorRes);
        }
    }
}
