// Stand-in for the UI kit's banner: a frame holding the given layout, whose pager shows the
// adapter's pages (and its indicator one dot a page); its height is its width times the ratio.
// Auto scroll turns the pages every three seconds.
package com.taobao.uikit.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Nothing here calls the indicator's setIndex, so its first dot stays focused whatever page the
 * pager shows, whereas a real banner's indicator follows the current page.
 */
public class Banner extends FrameLayout {
    private float ratio;
    private boolean autoScroll;
    private ViewPager pager;
    private IndicatorView indicator;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (autoScroll && pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
                postDelayed(this, 3000);
            }
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void setLayout(View layout) {
        removeAllViews();
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager = find(layout, ViewPager.class);
        indicator = find(layout, IndicatorView.class);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (pager == null) {
            return;
        }
        pager.setAdapter(adapter);
        if (indicator != null) {
            indicator.setTotal(adapter.getCount());
        }
        removeCallbacks(turn);
        postDelayed(turn, 3000);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
