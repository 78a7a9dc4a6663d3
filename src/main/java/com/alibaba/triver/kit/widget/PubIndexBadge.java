/*
 * Home badge with an icon and a label, whose label width and background can be animated in and
 * out. collapse records the label's width, then animates it to zero while fading the background
 * out; expand animates back to that recorded width and fades the background in. The expanded flag
 * guards each direction, so a repeated call in the same state is ignored. Width updates and the
 * end of expand are handled by separate listener objects that receive this view.
 */
package com.alibaba.triver.kit.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import unnamed.R;

/**
 * 首页角标视图
 */

public class PubIndexBadge extends LinearLayout {

    String text;
    TextView textView;

    private TUrlImageView icon;

    private View background;

    /**
     * collapse sets this true and expand sets it false; each method returns early unless the flag
     * is in the opposite state.
     */
    boolean expanded;

    /**
     * Width saved just before collapsing; expand animates from 0 back to this value.
     */
    private int textWidth;

    public PubIndexBadge(Context context) {
        super(context);
        initViews(context);
    }

    public PubIndexBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.triver_view_pub_index_badge, this);
        icon = (TUrlImageView)findViewById(R.id.imgHomeIcon);
        icon.addFeature(new com.taobao.uikit.feature.features.ae());
        textView = (TextView)findViewById(R.id.tvHome);
        background = findViewById(R.id.btnHomeBg);
    }

    public void setBadge(String iconUrl, String text) {
        this.text = text;
        icon.setImageUrl(iconUrl);
        textView.setText(text);
    }

    public void collapse() {
        if (expanded) {
            return;
        }

        // The label is cleared before measuring; getWidth still returns the last laid-out width
        // because no new layout has run yet.
        textView.setText("");
        textWidth = textView.getWidth();

        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator widthAnim = ValueAnimator.ofInt(textView.getWidth(), 0);
        widthAnim.setDuration(300);

        widthAnim.addUpdateListener(new BadgeWidthAnimListener(this));

        ObjectAnimator alpha = ObjectAnimator.ofFloat(background, "alpha", 1.0f, 0.0f);

        animatorSet.setDuration(300);
        animatorSet.play(widthAnim);
        animatorSet.play(alpha);

        animatorSet.start();

        // The flag flips as soon as the animation starts, not when it ends.
        expanded = true;
    }

    /**
     * Runs only after a collapse, because expanded starts false and only collapse sets it true.
     */
    public void expand() {
        if (!expanded) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator widthAnim = ValueAnimator.ofInt(0, textWidth);

        widthAnim.addUpdateListener(new BadgeWidthAnimListenerAlt(this));

        ObjectAnimator alpha = ObjectAnimator.ofFloat(background, "alpha", 0.0f, 1.0f);

        animatorSet.setDuration(300);
        animatorSet.play(widthAnim);
        animatorSet.play(alpha);

        animatorSet.addListener(new BadgeExpandEndListener(this));

        animatorSet.start();
        expanded = false;
    }
}
