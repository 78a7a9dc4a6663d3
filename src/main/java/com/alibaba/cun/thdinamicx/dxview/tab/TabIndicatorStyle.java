/*
 * Holds shared style constants for the tab indicator. The three colors are parsed once from hex
 * strings when the class loads. The integer sizes cover the bar, items, icons, text, spacing, tab
 * widths, indicator and corners, and carry no unit conversion here.
 */
package com.alibaba.cun.thdinamicx.dxview.tab;

import android.graphics.Color;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 统一的样式常量类，用于管理组件中的各种样式值
 */
public class TabIndicatorStyle {
    public static transient volatile IpChange $ipChange;

    // 颜色相关
    public static final int primaryColor = Color.parseColor("#0F131A");     // 主要颜色
    public static final int secondaryColor = Color.parseColor("#5C5F66");   // 次要颜色
    public static final int highlightColor = Color.parseColor("#0F131A");   // 高亮颜色
    
    // 布局相关
    public static final int tabBarHeight = 60;           // 整体高度
    public static final int tabItemHeight = 59;          // tab单项高度
    public static final int tabIconSize = 30;            // 图标大小
    public static final int tabTextSize = 28;            // 文字大小
    public static final int tabSpacing = 20;             // tab间间距
    public static final int tabPaddingHorizontal = 30;   // tab标签水平内边距
    public static final int tabWidthLarge = 132;         // 大号tab宽度
    public static final int tabWidthSmall = 108;         // 小号tab宽度
    public static final int tabMinWidth = 48;            // 最小tab宽度
    public static final int indicatorHeight = 7;         // 指示器高度
    public static final int cornerRadius = 12;           // 圆角半径
    
    // 内容间距
    public static final int tabTextPadding = 24;         // tab文本与左右边界的间距
}
