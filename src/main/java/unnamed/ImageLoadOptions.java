package unnamed;

/**
 * How the picker's engine loads one image: the size to decode it at (0: as it is), the placeholder
 * shown before it, whether the decoded image may be cached and whether it fills its view, cropped.
 */
public class ImageLoadOptions {
    /**
     * 0 for width and height means decode at the image's own size; size sets both together.
     */
    private int width;
    private int height;
    /**
     * 0 is never a valid resource id, so it means no placeholder.
     */
    private int placeholder;
    private boolean cacheEnabled;
    private boolean cropEnabled;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isCropEnabled() {
        return cropEnabled;
    }

    public static class ImageLoadOptionsBuilder {
        private final ImageLoadOptions options = new ImageLoadOptions();

        public ImageLoadOptionsBuilder enableCache() {
            options.cacheEnabled = true;
            return this;
        }

        /** The image fills its view, cropped. */
        public ImageLoadOptionsBuilder enableCrop() {
            options.cropEnabled = true;
            return this;
        }

        /** Cached, decoded as it is. */
        public ImageLoadOptionsBuilder withDefaults() {
            // Only turns the cache on; size, placeholder and crop keep their current values.
            return enableCache();
        }

        public ImageLoadOptionsBuilder size(int width, int height) {
            options.width = width;
            options.height = height;
            return this;
        }

        public ImageLoadOptionsBuilder setSize(int width, int height) {
            // Same as size.
            return size(width, height);
        }

        public ImageLoadOptionsBuilder setPlaceholder(int resId) {
            options.placeholder = resId;
            return this;
        }

        public ImageLoadOptions build() {
            // The same instance every time, so builder calls after build change options already
            // handed out.
            return options;
        }
    }
}
