/*
 * Wraps a ListView's adapter so that cells animate in as they appear. onSetAdapter wraps any
 * BaseAdapter not already wrapped in an AnimatorAdapter and returns the wrapper for the list to
 * use. The wrapper is configured with the delays and duration from init or the setters. Each
 * cell's animators come from the provider if one is set, or else a default slide-up with a tilt.
 * Adapters that are not a BaseAdapter, and null, pass through unchanged.
 */
package com.taobao.uikit.feature.features;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.taobao.uikit.feature.features.cellanimator.AnimatorConfig;
import com.taobao.uikit.feature.features.cellanimator.BaseAnimatorAdapter;
import unnamed.AdapterCallback;
import unnamed.R;

public class CellAnimatorFeature extends BaseFeature<ListView> implements AdapterCallback {
    private AnimatorAdapter adapter;
    private AnimatorProvider provider;
    /**
     * The three timing values are copied into a new AnimatorConfig only when an adapter is
     * wrapped, so setters called later affect only adapters set afterwards.
     */
    private int initialDelay = 100;
    private int animatorDelay = 30;
    private int animatorDuration = 400;
    /**
     * setAnimate pushes this flag to the current wrapper at once, and it is also applied to each
     * new wrapper.
     */
    private boolean animate = true;

    public interface AnimatorProvider {
        Animator[] createAnimators(ViewGroup viewGroup, View view);
    }

    @Override
    public void init(Context mContext, AttributeSet attrs, int defStyle) {
        if (attrs == null) {
            return;
        }
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.CellAnimatorFeature, defStyle, 0);
        if (array != null) {
            this.initialDelay = array.getInt(R.styleable.CellAnimatorFeature_uik_initialDelay, this.initialDelay);
            this.animatorDelay = array.getInt(R.styleable.CellAnimatorFeature_uik_animatorDelay, this.animatorDelay);
            this.animatorDuration = array.getInt(R.styleable.CellAnimatorFeature_uik_animatorDuration, this.animatorDuration);
            array.recycle();
        }
    }

    @Override
    public ListAdapter onSetAdapter(ListAdapter adapter) {
        // An adapter that is already an AnimatorAdapter is returned as is, so it is not wrapped a
        // second time.
        if (adapter != null && !(adapter instanceof AnimatorAdapter)) {
            if (adapter instanceof BaseAdapter) {
                AnimatorConfig animatorConfig = new AnimatorConfig(getView());
                animatorConfig.setInitialDelay(this.initialDelay);
                animatorConfig.setAnimatorDelay(this.animatorDelay);
                animatorConfig.setAnimatorDuration(this.animatorDuration);
                // Only the latest wrapper is kept; reset and setAnimate act on it alone.
                this.adapter = new AnimatorAdapter((BaseAdapter) adapter);
                this.adapter.setAnimatorConfig(animatorConfig);
                this.adapter.setAnimate(this.animate);
                return this.adapter;
            }
            return adapter;
        }
        return adapter;
    }

    public void reset() {
        if (getView() != null && this.adapter != null) {
            this.adapter.reset();
        }
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
        // With no host or wrapper yet, the flag is only stored and takes effect at the next wrap.
        if (getView() != null && this.adapter != null) {
            this.adapter.setAnimate(animate);
        }
    }

    public boolean isAnimate() {
        return this.animate;
    }

    /**
     * getAnimators reads this field for each cell, so a new provider applies to animators created
     * after this call.
     */
    public void setProvider(AnimatorProvider provider) {
        this.provider = provider;
    }

    public int getInitialDelay() {
        return this.initialDelay;
    }

    public void setInitialDelay(int initialDelay) {
        this.initialDelay = initialDelay;
    }

    public int getAnimatorDelay() {
        return this.animatorDelay;
    }

    public void setAnimatorDelay(int animatorDelay) {
        this.animatorDelay = animatorDelay;
    }

    public int getAnimatorDuration() {
        return this.animatorDuration;
    }

    public void setAnimatorDuration(int animatorDuration) {
        this.animatorDuration = animatorDuration;
    }

    private class AnimatorAdapter extends BaseAnimatorAdapter {
        protected AnimatorAdapter(BaseAdapter adapter) {
            super(adapter);
        }

        @Override // com.taobao.uikit.feature.features.cellanimator.BaseAnimatorAdapter
        public Animator[] getAnimators(ViewGroup parent, View view) {
            if (CellAnimatorFeature.this.provider == null) {
                // Default: the view slides up from 400 px below its place and tilts from 15
                // degrees about the X axis back to flat.
                return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", 400.0f, 0.0f), ObjectAnimator.ofFloat(view, "rotationX", 15.0f, 0.0f)};
            }
            return CellAnimatorFeature.this.provider.createAnimators(parent, view);
        }
    }
}
