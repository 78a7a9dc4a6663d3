/*
 * Two callbacks an action receives, one on show and one on hide.
 */
package com.alibaba.triver.kit.api.widget.action;

public interface ActionLifecycle {

    void onShow();

    void onHide();
}
