/*
 * Holds an immutable width and height pair; getX/getAspectRatioX and getY/getAspectRatioY return
 * the same two fields.
 */
package com.taobao.android.pissarro.external;

/**
 * The crop frame's width to height.
 */
public class AspectRatio {
    private final int x;
    private final int y;

    public AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getAspectRatioX() {
        return x;
    }

    public int getAspectRatioY() {
        return y;
    }
}
