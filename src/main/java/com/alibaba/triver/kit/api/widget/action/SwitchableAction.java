/*
 * Contract for an action that can be opened, closed and queried for its enabled state.
 */
package com.alibaba.triver.kit.api.widget.action;

public interface SwitchableAction {
    boolean isEnabled();

    void open();

    void close();
}
