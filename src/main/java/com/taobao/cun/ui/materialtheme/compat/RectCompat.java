package com.taobao.cun.ui.materialtheme.compat;

/**
 * The space system bars take at each edge of a screen, in pixels.
 */
public class RectCompat {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
