/*
 * Contract for a holder that exposes its view, fills it from wrapped data at a position, and
 * releases it.
 */
package com.taobao.cun.ui.dynamic.framework;

import android.view.View;

import com.taobao.cun.ui.dynamic.data.ComponentDataWrapper;

public interface ComponentHolder<T> {
  View getView();

  void bind(int version, ComponentDataWrapper<T> data, ViewPosition position);

  void recycle();
}
