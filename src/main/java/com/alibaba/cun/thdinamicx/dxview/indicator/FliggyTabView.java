/*
 * Renders one tab as a FrameLayout: a remote label image or a text label, an optional remote tag
 * image at the top right, and a one-line sub-label. setTabConfig must run before setData, because
 * the label view and tag image are created lazily and size themselves from tabConfig. setData
 * chooses image or text, updates colors and content, and attaches the sub-label once.
 * applySelectedStyle and applyNormalStyle then switch text color, weight and size for the
 * selection state.
 */
package com.alibaba.cun.thdinamicx.dxview.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * Tab视图：标签（文本或图片）、副标签与角标
 */
public class FliggyTabView extends FrameLayout {

  /**
   * These start from IndicatorStyle defaults and change only when setData gets a color string that
   * parses. An empty or bad value keeps the color from the previous call, so colors carry over
   * between items shown in the same tab.
   */
  private int selectedSubLabelColor = IndicatorStyle.selectedLabelColor;
  private int subLabelColor = IndicatorStyle.subLabelColor;
  /**
   * Recomputed on each setData call. It is true when the item supplies the d-prefixed picture,
   * which then replaces the plain one and loads with setSkipAutoSize(true).
   */
  private boolean labelSkipAutoSize = false;
  private boolean tagSkipAutoSize = false;

  public FliggyTabView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.initViews(context);
  }

  /**
   * Only the sub-label exists from construction, and it stays detached until setData. The label
   * text view and both images are created on first need.
   */
  private void initViews(Context context) {
    subLabelView = new TextView(context);
    subLabelView.setGravity(Gravity.CENTER);
    subLabelView.setMaxLines(1);
    subLabelView.setEllipsize(TextUtils.TruncateAt.END);
  }

  public FliggyTabView(@NonNull Context context) {
    this(context, null);
  }

  public FliggyTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private IndicatorStyle2 tabConfig;

  public void setTabConfig(IndicatorStyle2 config) {
    this.tabConfig = config;
    FrameLayout.LayoutParams tabLP = new FrameLayout.LayoutParams(config.tabWidth, config.tabHeight);
    this.setLayoutParams(tabLP);
    // 布局副标签局部
    FrameLayout.LayoutParams subLabelLp = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, config.subLabelHeight);
    subLabelLp.setMargins(0, config.subLabelTopMargin, 0, 0);
    subLabelView.setLayoutParams(subLabelLp);
  }

  private TUrlImageView labelImage;
  private TUrlImageView tagImage;
  private TextView labelView;
  private TextView subLabelView;

  public void setData(JSONObject itemData) {
    if (itemData == null) {
      return;
    }
    String spm = itemData.getString("spm");
    JSONObject trackArgs = itemData.getJSONObject("trackArgs");
    String label = itemData.getString("label");
    String subLabel = itemData.getString("subLabel");
    if (subLabel == null) {
      subLabel = "";
    }
    String labelPic = itemData.getString("labelPic");
    String dLabelPic = itemData.getString("dLabelPic");
    String tagPic = itemData.getString("tagPic");
    String dTagPic = itemData.getString("dTagPic");
    // A non-empty dLabelPic wins over labelPic. For example, labelPic a with dLabelPic b loads b
    // with auto-size skipped; with dLabelPic empty, a loads with auto-size on.
    if (!TextUtils.isEmpty(dLabelPic)) {
      labelSkipAutoSize = true;
      labelPic = dLabelPic;
    } else {
      labelSkipAutoSize = false;
    }
    if (!TextUtils.isEmpty(dTagPic)) {
      tagSkipAutoSize = true;
      tagPic = dTagPic;
    } else {
      tagSkipAutoSize = false;
    }
    boolean showImageLabel = !TextUtils.isEmpty(labelPic);

    // With neither a picture nor label text, the method returns here, before colors, images, tag
    // or sub-label change. The tab keeps what the previous call showed.
    if (!showImageLabel) {
      if (TextUtils.isEmpty(label)) {
        return;
      }
    }

    Integer subLabelColor = parseColor(itemData.getString("subLabelColor"));
    if (subLabelColor != null) {
      this.subLabelColor = subLabelColor;
    }
    Integer selectedSubLabelColor = parseColor(itemData.getString("subLabelSelectedColor"));
    if (selectedSubLabelColor != null) {
      this.selectedSubLabelColor = selectedSubLabelColor;
    }

    // Image and text labels are exclusive. Showing one blanks the other's content, but the blanked
    // view stays attached.
    if (showImageLabel) {
      ensureLabelImage();
      labelImage.setSkipAutoSize(labelSkipAutoSize);
      labelImage.setImageUrl(labelPic);
      if (labelView != null) {
        labelView.setText("");
      }
    } else {
      ensureLabelView();
      labelView.setText(label);
      if (labelImage != null) {
        labelImage.setImageUrl(null);
      }
    }
    // An empty tag picture clears an existing tag image's URL and does not remove the view.
    if (!TextUtils.isEmpty(tagPic)) {
      ensureTagImage();
      tagImage.setSkipAutoSize(tagSkipAutoSize);
      tagImage.setImageUrl(tagPic);
    } else {
      if (tagImage != null) {
        tagImage.setImageUrl(null);
      }
    }
    // subLabelView is added only when it has no parent yet, so setData can run again on the same
    // tab.
    subLabelView.setText(subLabel);
    if (subLabelView.getParent() == null) {
      this.addView(subLabelView);
    }
  }

  private void ensureLabelView() {
    // Built once and only on the text path, using tabConfig sizes. A later setTabConfig does not
    // resize a label already created.
    if (this.labelView == null) {
      this.labelView = new TextView(getContext());
      this.labelView.setMaxLines(1);
      this.labelView.setEllipsize(TextUtils.TruncateAt.END);
      this.labelView.setGravity(Gravity.CENTER);
      FrameLayout.LayoutParams labelLp = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, tabConfig.labelHeight);
      labelLp.setMargins(0, tabConfig.labelTopMargin, 0, 0);
      this.addView(this.labelView, labelLp);
    }
  }

  private void ensureLabelImage() {
    if (this.labelImage == null) {
      this.labelImage = new TUrlImageView(getContext());
      this.labelImage.setScaleType(ImageView.ScaleType.FIT_XY);
      FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      this.addView(this.labelImage, imageLp);
    }
  }

  private void ensureTagImage() {
    if (this.tagImage == null) {
      this.tagImage = new TUrlImageView(getContext());
      this.tagImage.setScaleType(ImageView.ScaleType.FIT_XY);
      FrameLayout.LayoutParams tagLp = new FrameLayout.LayoutParams(tabConfig.tagWidth,
          tabConfig.tagHeight);
      // The tag is pinned to the top-right corner; no margin is applied here.
      tagLp.gravity = Gravity.TOP | Gravity.RIGHT;
      this.addView(this.tagImage, tagLp);
    }
  }

  public void applySelectedStyle() {
    // Views not yet created are skipped. Text color switches between IndicatorStyle colors, while
    // the sub-label uses the per-item color set by setData.
    if (this.labelView != null) {
      this.labelView.setTextColor(IndicatorStyle.selectedLabelColor);
      this.labelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabConfig.selectedLabelTextSize);
    }
    if (this.subLabelView != null) {
      this.subLabelView.setTextColor(this.selectedSubLabelColor);
      this.subLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabConfig.subLabelTextSize);
    }
  }

  public void applyNormalStyle() {
    if (this.labelView != null) {
      this.labelView.setTextColor(IndicatorStyle.unselectedLabelColor);
      this.labelView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
      this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabConfig.unselectedLabelTextSize);
    }
    if (this.subLabelView != null) {
      this.subLabelView.setTextColor(this.subLabelColor);
      this.subLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabConfig.subLabelTextSize);
    }
  }

  // 颜色为空或无法解析时返回null，沿用默认颜色
  private Integer parseColor(String color) {
    if (TextUtils.isEmpty(color)) {
      return null;
    }
    try {
      return Color.parseColor(color);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

}
