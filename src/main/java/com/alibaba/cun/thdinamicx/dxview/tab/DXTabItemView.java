package com.alibaba.cun.thdinamicx.dxview.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.cun.thdinamicx.dxview.indicator.IndicatorStyle;
import com.alibaba.fastjson.JSONObject;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * One tab: either a title text or a label image, plus an optional top-right tag image and a
 * subtitle line.
 */
public class DXTabItemView extends FrameLayout {
    private TabStyle style;

    private TextView titleView;
    private TUrlImageView labelImageView;
    private TUrlImageView tagImageView;
    private TextView subLabelView;

    private boolean useDarkLabel;
    private boolean useDarkTag;

    /**
     * Defaults used when the data gives no subtitle colors; a value set by an earlier setData call
     * stays for later calls.
     */
    private int selectedSubColor = IndicatorStyle.selectedLabelColor;
    private int subColor = IndicatorStyle.subLabelColor;

    public DXTabItemView(@NonNull Context context) {
        this(context, null);
    }

    public DXTabItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DXTabItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        subLabelView = new TextView(context);
        subLabelView.setGravity(Gravity.CENTER);
        subLabelView.setMaxLines(1);
        subLabelView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setStyle(TabStyle style) {
        this.style = style;

        // setStyle must run before setData, because ensureTitleView and ensureTagImage read style.
        setLayoutParams(new LayoutParams(style.tabItemWidth, style.tabItemHeight));

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, style.subLabelHeight);
        layoutParams.setMargins(0, style.subLabelTopMargin, 0, 0);
        subLabelView.setLayoutParams(layoutParams);
    }

    public void setData(JSONObject data) {
        if (data == null) return;
        String title = data.getString("label");
        String subLabel = data.getString("subLabel");
        String labelImageUrl = data.getString("labelPic");
        String darkLabelImgUrl = data.getString("dLabelPic");
        String tagImgUrl = data.getString("tagPic");
        String darkTagImgUrl = data.getString("dTagPic");

        if (subLabel == null) {
            subLabel = "";
        }

        boolean useLabelImage;
        // A dark variant URL replaces the normal one and also turns off auto-size on the image.
        if (!TextUtils.isEmpty(darkLabelImgUrl)) {
            labelImageUrl = darkLabelImgUrl;
            useDarkLabel = true;
        } else {
            useDarkLabel = false;
        }

        if (!TextUtils.isEmpty(darkTagImgUrl)) {
            tagImgUrl = darkTagImgUrl;
            useDarkTag = true;
        } else {
            useDarkTag = false;
        }

        if (!TextUtils.isEmpty(labelImageUrl)) {
            useLabelImage = true;

        } else if (!TextUtils.isEmpty(title)) {
            useLabelImage = false;
        } else {
            // With neither an image nor a title, it returns before colors, subtitle or tag are
            // applied, and the subtitle is never added.
            return;
        }

        //设置副标题颜色
        String colorStr = data.getString("subLabelColor");
        if (!TextUtils.isEmpty(colorStr)) {
            subColor = parseColorOrBlack(colorStr);
        }
        colorStr = data.getString("subLabelSelectedColor");
        if (!TextUtils.isEmpty(colorStr)) {
            selectedSubColor = parseColorOrBlack(colorStr);

        }

        if (!useLabelImage) {
            ensureTitleView();
            titleView.setText(title);
            if (labelImageView != null) {
                // Clears the image rather than removing it, so the view can be reused when data
                // switches back.
                labelImageView.setImageUrl(null);
            }
        } else {
            ensureLabelImage();
            labelImageView.setSkipAutoSize(useDarkLabel);
            labelImageView.setImageUrl(labelImageUrl);
            if (titleView != null) {
                titleView.setText("");
            }
        }

        // 标签图
        if (!TextUtils.isEmpty(tagImgUrl)) {
            ensureTagImage();
            tagImageView.setSkipAutoSize(useDarkTag);
            tagImageView.setImageUrl(tagImgUrl);
        } else {
            if (tagImageView != null) {
                tagImageView.setImageUrl(null);
            }
        }

        subLabelView.setText(subLabel);
        // The subtitle is added only once, so setData can be called again on the same view.
        if (subLabelView.getParent() == null) {
            addView(subLabelView);
        }
    }

    private void ensureTitleView() {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setMaxLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setGravity(Gravity.CENTER);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, style.labelHeight);
            params.setMargins(0, style.labelTopMargin, 0, 0);// 设置主标题的上边距
            addView(titleView, params);
        }
    }

    private void ensureLabelImage() {
        if (labelImageView == null) {
            labelImageView = new TUrlImageView(getContext());
            labelImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The label image fills the whole item, covering the subtitle area.
            addView(labelImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void ensureTagImage() {
        if (tagImageView == null) {
            tagImageView = new TUrlImageView(getContext());
            tagImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams tagParams = new LayoutParams(style.tagWidth, style.tagHeight);
            tagParams.gravity = Gravity.TOP | Gravity.RIGHT;
            addView(tagImageView, tagParams);
        }
    }

    public void applySelectedStyle() {
        if (titleView != null) {
            titleView.setTextColor(IndicatorStyle.selectedLabelColor);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Size is in raw pixels because the style values are already scaled to the screen
            // width.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.selectedLabelTextSize);
        }
        if (subLabelView != null) {
            subLabelView.setTextColor(selectedSubColor); //设置选中态副标题字体颜色
            subLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.subLabelTextSize);
        }
    }

    public void applyNormalStyle() {
        if (titleView != null) {
            titleView.setTextColor(IndicatorStyle.unselectedLabelColor);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.unselectedLabelTextSize);
        }
        if (subLabelView != null) {
            subLabelView.setTextColor(subColor); //设置正常态副标题字体颜色
            subLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.subLabelTextSize);
        }

    }

    /**
     * An empty or null string gives black; an invalid non-empty string makes Color.parseColor
     * throw IllegalArgumentException.
     */
    private int parseColorOrBlack(String colorStr) {
        if (TextUtils.isEmpty(colorStr)) {
            return Color.BLACK;
        }
        return Color.parseColor(colorStr);
    }


}
