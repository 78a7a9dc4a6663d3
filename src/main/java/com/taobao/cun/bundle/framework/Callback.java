/*
 * Single-method callback that receives an event as a string.
 */
package com.taobao.cun.bundle.framework;

public interface Callback {
    void onEvent(String instance);
}
