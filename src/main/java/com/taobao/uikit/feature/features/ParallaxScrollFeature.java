/*
 * Moves the first few children of a scroll view's content group by a fraction of the scroll
 * distance, so they lag behind the rest of the content. setHost installs a hierarchy listener that
 * rebuilds the item list when the scroll view's own children change. Each scroll change then walks
 * that list and gives each item the scroll top divided by a factor that is multiplied by
 * innerParallaxFactor for every further item. Items hold their views weakly and use translation
 * where the platform supports it, otherwise they shift the view's layout position.
 */
package com.taobao.uikit.feature.features;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.R;
import unnamed.ScrollCallback;

public class ParallaxScrollFeature extends BaseFeature<ScrollView> implements ScrollCallback {
    /**
     * Evaluated once at class load; setTranslationY first exists at Honeycomb, so older platforms
     * go through applyOffset instead.
     */
    private static boolean translationSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    /**
     * Upper bound on how many content children move, counted from the first child.
     */
    private int                parallaxNum         = 1;
    private float              innerParallaxFactor = 1.8f;
    private float              parallaxFactor      = 1.8f;
    private ArrayList<ParallaxItem> items               = new ArrayList<ParallaxItem>();

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            // The current field values are passed as fallbacks, so attributes missing from the XML
            // keep their defaults.
            TypedArray val = context.obtainStyledAttributes(attrs, R.styleable.ParallaxScrollFeature, defStyle, 0);
            if (val != null) {
                parallaxFactor = val.getFloat(R.styleable.ParallaxScrollFeature_uik_parallaxFactor, parallaxFactor);
                innerParallaxFactor = val.getFloat(R.styleable.ParallaxScrollFeature_uik_innerParallaxFactor, innerParallaxFactor);
                parallaxNum = val.getInt(R.styleable.ParallaxScrollFeature_uik_parallaxNum, parallaxNum);
                val.recycle();
            }
        }
    }

    @Override
    public void beforeComputeScroll() {

    }

    @Override
    public void afterComputeScroll() {

    }

    @Override
    public void beforeOnScrollChanged(int left, int top, int right, int bottom) {

    }

    @Override
    public void afterOnScrollChanged(int l, int t, int oldl, int oldt) {
        // Only the new vertical position is used; the horizontal and old values are ignored.
        float topClamped = t;
        float factor = parallaxFactor;
        // With the defaults 1.8 and 1.8 and t = 180, the first item gets 180 / 1.8 = 100 and the
        // second 180 / 3.24 ≈ 55.6, so each deeper item moves less.
        for (int i = 0, size = items.size(); i < size; i++) {
            ParallaxItem item = items.get(i);
            item.setOffset(topClamped/factor);
            factor *= innerParallaxFactor;
        }
    }

    @Override
    public void setHost(ScrollView view) {
        super.setHost(view);
        // Replaces any hierarchy listener the scroll view had; items stay empty until a child is
        // added or removed or setParallaxNum runs.
        getView().setOnHierarchyChangeListener(new ParallaxChildChangeListener(this));
    }

    final void updateItems() {
        // Cleared first so a rebuild never keeps items for views that were removed; if the first
        // child is not a ViewGroup the list stays empty and scrolling moves nothing.
        items.clear();
        if (getView().getChildCount() > 0) {
            if (getView().getChildAt(0) instanceof ViewGroup) {
                ViewGroup content = (ViewGroup) getView().getChildAt(0);
                // A parallaxNum of zero or less yields no items.
                int size = Math.min(parallaxNum, content.getChildCount());
                for (int i = 0; i < size; i++) {
                    ParallaxItem item = new ParallaxItem(content.getChildAt(i));
                    items.add(item);
                }
            }
        }
    }

    public void setParallaxNum(int num) {
        parallaxNum = num;
        updateItems();
    }

    /**
     * Read on the next scroll change without rebuilding items; a factor of zero makes the division
     * yield infinity.
     */
    public void setParallaxFactor(float factor) {
        this.parallaxFactor = factor;
    }

    public void setInnerParallaxFactor(float innerFactor) {
        this.innerParallaxFactor = innerFactor;
    }

    class ParallaxItem {
        protected WeakReference<View> viewRef;
        /**
         * Last integer offset applied, needed because offsetTopAndBottom moves the view relative
         * to where it is rather than to an absolute position.
         */
        protected int lastOffset = 0;

        public ParallaxItem(View view) {
            viewRef = new WeakReference<>(view);
        }

        @SuppressLint("NewApi")
        public void setOffset(float offset) {
            // A view that has been collected is skipped.
            View view = viewRef.get();
            if (view != null) {
                if (translationSupported) {
                    view.setTranslationY(offset);
                } else {
                    applyOffset(view, offset);
                }
            }
        }

        protected void applyOffset(View view, float offset) {
            // Offsets 10.7 then 25.2 truncate to 10 and 25, so the view moves down 10 and then 15,
            // ending 25 below its laid-out position.
            int offsetInt = (int) offset;
            int diff = offsetInt - lastOffset;
            view.offsetTopAndBottom(diff);
            lastOffset = offsetInt;
        }
    }
}
