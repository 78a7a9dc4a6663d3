/*
 * Reduces a width and height by their greatest common divisor, so that equal ratios compare and
 * hash alike and can be used as map keys. It also tests a camera Size against itself and travels
 * through a Parcel as two ints.
 */
package com.alibaba.triver.embed.camera.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A width:height ratio kept in lowest terms (1280x720 and 16x9 are the same ratio), the key by which
 * SizeMap groups the camera's sizes.
 */
public class AspectRatio implements Parcelable {

    public static final Parcelable.Creator<AspectRatio> CREATOR = new AspectRatioCreator();

    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Example: of(1280, 720) finds a gcd of 80 and stores 16:9; when both inputs are 0 the gcd is
     * 0 and the values are kept as given instead of dividing by zero.
     */
    public static AspectRatio of(int x, int y) {
        int gcd = gcd(x, y);
        if (gcd != 0) {
            x /= gcd;
            y /= gcd;
        }
        return new AspectRatio(x, y);
    }

    /**
     * Euclid's algorithm: for 1280 and 720 the remainders run 560, 160, 80, 0 and it returns 80;
     * it returns 0 only when both inputs are 0.
     */
    private static int gcd(int a, int b) {
        while (b != 0) {
            int c = b;
            b = a % b;
            a = c;
        }
        return a;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Reduces the size the same way and compares terms, so 1920x1080 matches 16:9, while a 0x0
     * size never matches.
     */
    public boolean matches(Size size) {
        int gcd = gcd(size.getWidth(), size.getHeight());
        return gcd != 0 && x == size.getWidth() / gcd && y == size.getHeight() / gcd;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AspectRatio)) {
            return false;
        }
        AspectRatio ratio = (AspectRatio) o;
        return x == ratio.x && y == ratio.y;
    }

    @Override
    public int hashCode() {
        // Swaps the two 16-bit halves of x and XORs them with y, so 16:9 and 9:16 give different
        // hashes.
        return y ^ ((x << (Integer.SIZE / 2)) | (x >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // x before y, the order AspectRatioCreator reads them back in
        dest.writeInt(x);
        dest.writeInt(y);
    }
}
