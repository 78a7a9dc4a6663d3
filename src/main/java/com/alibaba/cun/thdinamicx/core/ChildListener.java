/*
 * Receives child attach and detach callbacks from the container engine on behalf of a
 * DinamicxView; both callbacks have empty bodies, so registering it only holds the view.
 */
package com.alibaba.cun.thdinamicx.core;

import android.view.View;

import com.taobao.android.dxcontainer.ChildViewListener;

public class ChildListener implements ChildViewListener {

  public final DinamicxView view;

  public ChildListener(DinamicxView view) {
    this.view = view;
  }

  @Override
  public void onChildAttached(int position, View child) {

  }

  @Override
  public void onChildDetached(int position, View child) {

  }
}
