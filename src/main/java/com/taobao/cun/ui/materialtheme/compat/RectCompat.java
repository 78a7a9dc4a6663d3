package com.taobao.cun.ui.materialtheme.compat;

/**
 * The insets of a window's decor, in px.
 */
public class RectCompat {
    /**
     * Each field is the inset on that side; all start at 0.
     */
    public int left;
    public int top;
    public int right;
    public int bottom;
}
