package com.alibaba.cun.thdinamicx.dxview.tab;

/**
 * Sizes of one tab indicator's items, in pixels already scaled to the screen width.
 */
public class TabStyle {
    /**
     * These are plain fields the caller fills; nothing here scales or checks them, and unset ones
     * stay 0.
     */
    public int unselectedLabelTextSize;
    public int selectedLabelTextSize;
    public int subLabelTextSize;
    public int labelHeight;
    public int subLabelHeight;
    public int labelTopMargin;
    public int subLabelTopMargin;
    public int tabItemWidth;
    public int tabItemHeight;
    public int tabEdgeMargin;
    public int tagHeight;
    public int tagWidth;
}
