// Stand-in for uikit's cell-animator adapter: it wraps a list adapter and, while animating, plays the
// animators of each cell the first time the cell is shown, one animator delay after the cell before.
package com.taobao.uikit.feature.features.cellanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseAnimatorAdapter extends BaseAdapter {
    private final BaseAdapter adapter;
    private AnimatorConfig config;
    private boolean animate;
    private int lastAnimated = -1;

    protected BaseAnimatorAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract Animator[] getAnimators(ViewGroup parent, View view);

    public void setAnimatorConfig(AnimatorConfig config) {
        this.config = config;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public void reset() {
        lastAnimated = -1;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = adapter.getView(position, convertView, parent);
        if (animate && config != null && position > lastAnimated) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(getAnimators(parent, view));
            set.setStartDelay(lastAnimated < 0 ? config.initialDelay : config.animatorDelay);
            set.setDuration(config.animatorDuration);
            set.start();
            lastAnimated = position;
        }
        return view;
    }
}
