/*
 * Extends BaseAction with setters for enabled state, description and count, plus a timestamp
 * getter.
 */
package com.alibaba.triver.kit.api.widget.action;

public interface ToggleActionView extends BaseAction {

    void setEnabled(boolean status);

    long getTimestamp();

    void setDescription(String str);

    void setCount(int count);
}
