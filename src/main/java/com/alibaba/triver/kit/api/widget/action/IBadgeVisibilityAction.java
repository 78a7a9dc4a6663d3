/*
 * Reports whether a title-bar badge is currently visible.
 */
package com.alibaba.triver.kit.api.widget.action;

public interface IBadgeVisibilityAction {
    boolean isBadgeVisible();
}
