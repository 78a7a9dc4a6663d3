/*
 * Holder that inflates the empty layout and takes no action on bind or recycle, so it shows the
 * same content whatever data arrives.
 */
package com.taobao.cun.ui.dynamic.framework;

import android.view.ViewGroup;

import com.taobao.cun.ui.dynamic.data.ComponentDataWrapper;
import com.taobao.cun.ui.ResourceIds;

public class EmptyDynamicViewHolder extends BaseViewHolder {
  public EmptyDynamicViewHolder(ViewGroup parent) {
    super(parent, ResourceIds.LayoutIds.cun_view_empty_holder);
  }

  @Override
  public void bind(int version, ComponentDataWrapper data,
      ViewPosition position) {
  }

  @Override
  public void recycle() {

  }
}
