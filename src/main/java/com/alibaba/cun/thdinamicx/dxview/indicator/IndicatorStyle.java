/*
 * Default style constants: integer sizes, margins and spacings, plus three colors parsed once when
 * the class loads. FliggyTabView uses the three colors as its label and sub-label defaults.
 */
package com.alibaba.cun.thdinamicx.dxview.indicator;

import android.graphics.Color;

public class IndicatorStyle {
  /**
   * 默认样式配置
   */
  public static final int selectedLabelTextSize = 28; // 选中指示器字体大小
  public static final int unselectedLabelTextSize = 30; // 未选中指示器字体大小
  public static final int labelTopMargin = 7; // 指示器文本距离顶部高度
  public static final int labelHeight = 59; // 指示器文本高度
  public static final int subLabelTextSize = 60; // 底部分支文本字体大小
  public static final int subLabelHeight = 30; // 底部分支文本高度
  public static final int subLabelTopMargin = 20; // 底部分支文本距离顶部高度
  public static final int tagWidth = 132; // 角标宽度
  public static final int tagHeight = 108; // 角标高度
  public static final int tagMargin = 12; // 角标离顶部和右边间距
  public static final int subLabelSpacing = 24; // 底部指示器文本间距
  public static final int labelSpacing = 48; // item左右两边的间距
  /**
   * The unselected and selected label colors parse from the same string. The two tab states
   * therefore differ in weight and size but not in label color.
   */
  public static final int unselectedLabelColor =
      Color.parseColor("#0F131A"); // 未选中指示器文本颜色
  public static final int subLabelColor =
      Color.parseColor("#5C5F66"); // 底部指示器文本颜色
  public static final int selectedLabelColor =
      Color.parseColor("#0F131A"); // 选中指示器文本颜色
}
