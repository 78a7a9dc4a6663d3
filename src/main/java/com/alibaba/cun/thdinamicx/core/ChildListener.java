package com.alibaba.cun.thdinamicx.core;

import android.view.View;

import com.taobao.android.dxcontainer.af;

/**
 * Listener with no-op callbacks; it only holds the view.
 */
public class ChildListener implements af {

  public final DinamicxView view;

  public ChildListener(DinamicxView view) {
    this.view = view;
  }

  @Override
  public void a(int position, View child) {

  }

  @Override
  public void b(int position, View child) {

  }
}
