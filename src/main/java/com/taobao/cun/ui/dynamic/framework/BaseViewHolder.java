/*
 * Base RecyclerView holder that meets the component holder contract by returning its item view as
 * the component view; subclasses still supply bind and recycle.
 */
package com.taobao.cun.ui.dynamic.framework;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements ComponentHolder<T> {
    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        // Inflates with attachToRoot false, since RecyclerView attaches the item view to the
        // parent itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View getView() {
        return this.itemView;
    }
}
