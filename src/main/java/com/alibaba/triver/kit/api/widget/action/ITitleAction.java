package com.alibaba.triver.kit.api.widget.action;

/** The title text of the title bar. */
public interface ITitleAction {
    void setTitle(String title);

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    void setTitleVisibility(int visibility);

    void setActive(boolean active);

    /**
     * A long; PriTitleBar.getTitleColor answers 0 when there is no title action.
     */
    long getTitleColor();
}
