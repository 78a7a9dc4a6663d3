package com.alibaba.triver.kit.api.widget.action;

/**
 * load and release must be implemented; show and hide default to no-ops.
 */
public interface TitleActionType {

    public void load();

    public void release();

    /** The title bar became visible. */
    default void show() {
    }

    /** The title bar was hidden. */
    default void hide() {
    }

}
