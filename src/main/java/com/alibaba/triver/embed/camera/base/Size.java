package com.alibaba.triver.embed.camera.base;

import android.support.annotation.NonNull;

/**
 * The type Size.
 */
public class Size implements Comparable<Size> {
    private final int width;
    private final int height;

    /**
     * Ordering uses area only. Unequal sizes with the same area, such as 4x3 and 3x4 or 2x6 and
     * 3x4, compare as 0, so a TreeSet keeps just one of them.
     */
    @Override public int compareTo(@NonNull Size another) {
        return compareArea(another);
    }

    /**
     * Instantiates a new Size.
     *
     * @param width  the width
     * @param height the height
     */
    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Gets width.
     *
     * @return the width
     */
    public int getWidth() {
        return width;
    }

    /**
     * Gets height.
     *
     * @return the height
     */
    public int getHeight() {
        return height;
    }

    @Override public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof Size) {
            Size size = (Size) o;
            return width == size.width && height == size.height;
        }
        return false;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    @Override
    public int hashCode() {
        // The two 16-bit halves of width are swapped before the XOR, so 1x2 hashes to 65538 and
        // 2x1 to 131073.
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    /**
     * Compare area.
     *
     * @param another the another
     * @return the int
     */
    public int compareArea(@NonNull Size another) {
        // Uses int products, which wrap for areas above Integer.MAX_VALUE.
        return width * height - another.width * another.height;
    }

}
