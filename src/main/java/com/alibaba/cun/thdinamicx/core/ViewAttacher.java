/*
 * Runnable posted by DinamicxView that moves the engine's root view into the DinamicxContainer,
 * filling it match-parent, and then hands the container to the engine through setContainerWrapper.
 * Does nothing when the engine is null.
 */
package com.alibaba.cun.thdinamicx.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.dxcontainer.ContainerEngine;

public class ViewAttacher implements Runnable {

  public final DinamicxContainer container;
  public final DinamicxView view;

  public ViewAttacher(DinamicxView view, DinamicxContainer container) {
    this.view = view;
    this.container = container;
  }

  @Override
  public void run() {
    ContainerEngine engine = DinamicxView.getEngine(view);
    if(engine == null){
      return;
    }
    View contentView = engine.getRootView();
    // A view that already has a parent cannot be added elsewhere; addView would throw
    // IllegalStateException.
    if (contentView != null && contentView.getParent() != null) {
      ((ViewGroup)contentView.getParent()).removeView(contentView);
    }
    container.addView(contentView,
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    engine.setContainerWrapper(container);
  }
}
