package com.taobao.cun.ui.dynamic.provider;

import android.content.Context;
import android.view.ViewGroup;

import com.taobao.cun.ui.dynamic.framework.BaseViewHolder;

/**
 * Creates the view holder for one kind of component, given a context and the parent view.
 */
public interface ViewHolderFactory {
  BaseViewHolder createViewHolder(Context context, ViewGroup parent);
}
