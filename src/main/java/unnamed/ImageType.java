package unnamed;

/**
 * Describes one image format. Detection uses the matcher's header bytes, and hasExtension uses the
 * extensions list.
 */
public class ImageType {
    private final String name;
    private final String mimeSubtype;
    private final String[] extensions;
    private final boolean animated;
    private final boolean progressive;
    /**
     * Matcher used to test if image data contained, in the passed bytes, matches the type being matched.
     */
    private final HeaderMatcher matcher;

    /**
     * Each public constructor leaves the other flag false, so no public path makes a type both
     * animated and progressive.
     */
    public ImageType(String name, String mimeSubtype, String[] extensions, HeaderMatcher matcher) {
        this(name, mimeSubtype, extensions, false, false, matcher);
    }

    public ImageType(String name, String mimeSubtype, String[] extensions, boolean animated, HeaderMatcher matcher) {
        this(name, mimeSubtype, extensions, animated, false, matcher);
    }

    public ImageType(String name, String mimeSubtype, boolean progressive, String[] extensions, HeaderMatcher matcher) {
        this(name, mimeSubtype, extensions, false, progressive, matcher);
    }

    private ImageType(String name, String mimeSubtype, String[] extensions, boolean animated, boolean progressive, HeaderMatcher matcher) {
        this.name = name;
        this.mimeSubtype = mimeSubtype;
        // The array is kept without a copy, so later changes by the caller show up in
        // hasExtension.
        this.extensions = extensions;
        this.animated = animated;
        this.progressive = progressive;
        this.matcher = matcher;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the second part of an image mimeSubtype, i.e. <code>jpeg</code> from the mimeSubtype string <code>image/jpeg</code>
     * or <code>png</code> from the mimeSubtype string <code>image/png</code>.
     *
     * @return the mimeSubtype subtype for this image type
     */
    public String getMimeSubtype() {
        return mimeSubtype;
    }

    public boolean isAnimated() {
        return animated;
    }

    /**
     * @return the maximum number of leading bytes required to match the header for this image type
     */
    public int getHeaderLength() {
        // Callers should read at least this many bytes before calling matches.
        return matcher.getHeaderLength();
    }

    /**
     * Returns <code>true</code> if this image type matches the supplied header bytes.
     *
     * @param header the array of leading bytes
     *
     * @return <code>true</code> if the leading bytes indicate a match
     */
    public boolean matches(byte[] header) {
        return matcher.matches(header);
    }

    public boolean hasExtension(String extension) {
        // A null extensions array throws here. A null argument never matches, because
        // equalsIgnoreCase(null) is false.
        for (String ext : extensions) {

            if (ext.equalsIgnoreCase(extension)) {
                return true;
            }
        }

        return false;
    }

    public boolean isProgressive() {
        return this.progressive;
    }


    /**
     * Interface defining an object that can match magic numbers to test for the existence of a specific image type.
     */
    public interface HeaderMatcher {
        /**
         * Returns <code>true</code> if this matcher matches the supplied leading bytes.
         *
         * @param header the array of leading bytes
         *
         * @return <code>true</code> if the leading bytes indicate a match
         */
        public boolean matches(byte[] header);

        public int getHeaderLength();
    }

    /**
     * Compares only the mime subtype, so types with different names but the same subtype count as
     * equal. A null subtype never matches.
     */
    public boolean isSameType(ImageType imageType) {
        return imageType != null
                && getMimeSubtype() != null
                && getMimeSubtype().equals(imageType.getMimeSubtype());
    }

    @Override public String toString() {
        // For example, subtype "png" gives "image/png", and a null subtype gives "image/null".
        return "image/" + getMimeSubtype();
    }
}
