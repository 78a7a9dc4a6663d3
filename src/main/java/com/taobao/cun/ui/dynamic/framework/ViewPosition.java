/*
 * Gives a view's position as a single integer.
 */
package com.taobao.cun.ui.dynamic.framework;

public interface ViewPosition {

  public int getPosition();
}
